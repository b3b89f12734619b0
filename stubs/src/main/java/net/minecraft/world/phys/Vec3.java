// Stand-in for Minecraft's Vec3: an immutable vector in the stand-in world.
package net.minecraft.world.phys;

import org.joml.Vector3f;

/**
 * Arithmetic builds a fresh Vec3 on each call, and normalize returns the shared ZERO for vectors
 * shorter than 1.0E-4.
 */
public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(Vector3f vector) {
		this(vector.x, vector.y, vector.z);
	}

	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
	public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }
	public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
	public double lengthSqr() { return x * x + y * y + z * z; }
	public double distanceToSqr(Vec3 other) { return subtract(other).lengthSqr(); }
	public double distanceTo(Vec3 other) { return Math.sqrt(distanceToSqr(other)); }

	public Vec3 normalize() {
		double length = Math.sqrt(lengthSqr());
		return length < 1.0E-4 ? ZERO : scale(1.0 / length);
	}
}
