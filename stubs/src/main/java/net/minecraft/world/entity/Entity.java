// Stand-in for Minecraft's Entity: position, rotation and motion in the stand-in world; every entity is 0.6 wide and 1.8 tall, its eyes at 1.62.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	protected final Level level;
	private Vec3 position;
	public double xo, yo, zo;
	private float yRot, xRot;
	public float xRotO;
	public int tickCount;
	/** The stand-in world has no walls to run into, so this stays false. */
	public boolean horizontalCollision;
	protected boolean onGround = true;
	private boolean sprinting;
	protected Vec3 deltaMovement = Vec3.ZERO;

	public Entity(Level level, Vec3 position) {
		this.level = level;
		this.position = position;
		xo = position.x;
		yo = position.y;
		zo = position.z;
	}

	public Level level() { return level; }
	public Vec3 position() { return position; }
	public void setPos(Vec3 position) { this.position = position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public float getXRot() { return xRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public boolean onGround() { return onGround; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

	/** The stand-in world has no vehicles. */
	public boolean isPassenger() { return false; }

	/** The stand-in world has no water. */
	public boolean isSwimming() { return false; }

	public Vec3 getEyePosition() { return position.add(0.0, 1.62, 0.0); }

	public Vec3 getEyePosition(float partialTick) {
		return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()) + 1.62, Mth.lerp(partialTick, zo, getZ()));
	}

	public AABB getBoundingBox() {
		return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
	}

	/** Mouse movement at 0.15 degrees a unit; the previous pitch moves along, so it does not interpolate. */
	public void turn(double dx, double dy) {
		float previous = xRot;
		yRot += (float) (dx * 0.15);
		xRot = Mth.clamp(xRot + (float) (dy * 0.15), -90.0F, 90.0F);
		xRotO += xRot - previous;
	}

	/** Yaw 0 looks along +z, pitch 90 straight down. */
	public static Vec3 calculateViewVector(float xRot, float yRot) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
		return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
}
