// Stand-in for Minecraft's Direction: the six faces, with yaw 0 facing south (+z).
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int stepX, stepY, stepZ;

	Direction(int stepX, int stepY, int stepZ) {
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}

	public int getStepX() { return stepX; }
	public int getStepZ() { return stepZ; }

	public float toYRot() {
		// EAST gives -90 here, where the game gives the same angle as 270.
		return (float) Math.toDegrees(Math.atan2(-stepX, stepZ));
	}

	public static Direction getApproximateNearest(Vec3 vector) {
		Direction nearest = NORTH;
		double best = Double.NEGATIVE_INFINITY;
		for (Direction direction : values()) {
			double dot = direction.stepX * vector.x + direction.stepY * vector.y + direction.stepZ * vector.z;
			if (dot > best) {
				best = dot;
				nearest = direction;
			}
		}
		return nearest;
	}
}
