// Stand-in for Minecraft's LivingEntity: walking, jumping, the body and head turn, swinging, using an item and sleeping.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
	public float yBodyRot, yHeadRot;
	/** The movement input, to the left and forward, relative to the yaw. */
	public float xxa, zza;
	protected boolean jumping;
	public boolean usingItem;
	private int swingTime;
	private Direction bed;

	public LivingEntity(Level level, Vec3 position) {
		super(level, position);
	}

	public void tick() {
		tickCount++;
		xo = getX();
		yo = getY();
		zo = getZ();
		xRotO = getXRot();
		if (swingTime > 0) swingTime--;
		aiStep();
		tickHeadTurn(getYRot());
	}

	/** Walks 0.1 a tick (0.13 sprinting) with some glide, falls with gravity and stands on the ground at y 0. */
	public void aiStep() {
		if (jumping && onGround) jumpFromGround();
		double yaw = Math.toRadians(getYRot()), speed = isSprinting() ? 0.13 : 0.1, keep = onGround ? 0.5 : 0.9;
		double x = (xxa * Math.cos(yaw) - zza * Math.sin(yaw)) * speed, z = (zza * Math.cos(yaw) + xxa * Math.sin(yaw)) * speed;
		deltaMovement = new Vec3(deltaMovement.x * keep + x, (deltaMovement.y - 0.08) * 0.98, deltaMovement.z * keep + z);
		setPos(position().add(deltaMovement));
		onGround = getY() <= 0.0;
		if (onGround) {
			setPos(new Vec3(getX(), 0.0, getZ()));
			deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
		}
	}

	/** The head looks along the yaw, and the body follows it. */
	protected void tickHeadTurn(float wantedYaw) {
		yHeadRot = getYRot();
		yBodyRot += Mth.wrapDegrees(wantedYaw - yBodyRot) * 0.3F;
	}

	/** A sprint-jump pushes 0.2 further along the yaw. */
	protected void jumpFromGround() {
		deltaMovement = new Vec3(deltaMovement.x, 0.42, deltaMovement.z);
		if (isSprinting()) {
			double yaw = Math.toRadians(this.getYRot());
			deltaMovement = deltaMovement.add(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2);
		}
		onGround = false;
	}

	public boolean swing(InteractionHand hand, SwingAnimation animation, boolean updateSelf) {
		swingTime = animation.duration();
		return true;
	}

	public boolean isSwinging() { return swingTime > 0; }
	public boolean isUsingItem() { return usingItem; }

	/** The stand-in world has no elytra. */
	public boolean isFallFlying() { return false; }

	public boolean isSleeping() { return bed != null; }
	public Direction getBedOrientation() { return bed; }

	/** Sleeping in a bed facing the given way, or awake with null. */
	public void setBed(Direction bed) { this.bed = bed; }
}
