// Stand-in for Minecraft's LocalPlayer: reads the keys, sprints only forward, and picks its target from the eyes.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
	public final ClientInput input = new ClientInput();
	public final ClientPacketListener connection = new ClientPacketListener();

	public LocalPlayer(Level level) {
		super(level, new Vec3(0.5, 0.0, 0.5));
	}

	@Override
	public void aiStep() {
		applyInput();
		// Only the sprint key starts a sprint here, while the game also starts one on a double tap
		// of forward.
		if (input.keyPresses.sprint() && input.hasForwardImpulse() && canStartSprinting()) setSprinting(true);
		// Letting go of forward, or pressing back, stops a sprint.
		if (isSprinting() && (shouldStopRunSprinting() || input.keyPresses.backward())) setSprinting(false);
		super.aiStep();
	}

	private void applyInput() {
		Vec2 move = input.getMoveVector();
		xxa = move.x;
		zza = move.y;
		jumping = input.keyPresses.jump();
	}

	/**
	 * Only forward input and item use are checked here; the game also checks food level, blindness
	 * and more.
	 */
	private boolean canStartSprinting() {
		return !isSprinting() && input.hasForwardImpulse() && !isUsingItem();
	}

	private boolean shouldStopRunSprinting() {
		return !input.hasForwardImpulse();
	}

	/** The block within block reach, or a nearer entity within entity reach, along the eyes' view. */
	public HitResult raycastHitResult(float partialTick, Entity cameraEntity) {
		Vec3 eye = getEyePosition(partialTick);
		Vec3 end = eye.add(calculateViewVector(getXRot(), getYRot()).scale(blockInteractionRange()));
		HitResult block = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
		double entityLimit = Math.min(eye.distanceToSqr(block.getLocation()), entityInteractionRange() * entityInteractionRange());
		EntityHitResult entity = ProjectileUtil.getEntityHitResult(this, eye, end, new AABB(eye, end).inflate(1.0),
			EntitySelector.CAN_BE_PICKED, entityLimit);
		return entity != null ? entity : block;
	}
}
