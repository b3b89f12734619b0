// Stand-in for Minecraft's AABB: an axis-aligned box, for blocks, entities and searches.
package net.minecraft.world.phys;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public AABB inflate(double by) {
		return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
	}

	public boolean intersects(AABB other) {
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
			&& minZ < other.maxZ && maxZ > other.minZ;
	}

	/**
	 * The share of the way from a to b at which the segment enters the box (0 when a is inside),
	 * or -1 when it misses.
	 */
	public double clip(Vec3 a, Vec3 b) {
		double[] from = {a.x, a.y, a.z}, step = {b.x - a.x, b.y - a.y, b.z - a.z};
		double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
		double enter = 0.0, exit = 1.0;
		for (int i = 0; i < 3; i++) {
			if (step[i] == 0.0) {
				if (from[i] < min[i] || from[i] > max[i]) return -1.0;
				continue;
			}
			double t1 = (min[i] - from[i]) / step[i], t2 = (max[i] - from[i]) / step[i];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : -1.0;
	}
}
