/*
 * Picks what the third-person crosshair is aimed at by casting a ray from the camera, or from the
 * player's eye before the camera is initialized. It then checks that the chosen block or entity is
 * within the player's reach and visible from the eye. Each pick call stores the chosen location in
 * the static aimPoint, including on misses. Callers use aimPoint to turn the player toward it.
 * Targets that are out of reach or blocked are returned as misses at that same point.
 */
package dev.veltano.rpgcam;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CameraAim {
	/**
	 * Location chosen by the latest pick call; it is the world origin until pick first runs.
	 */
	private static Vec3 aimPoint = Vec3.ZERO;

	private CameraAim() {}

	public static Vec3 aimPoint() {
		return aimPoint;
	}

	public static HitResult pick(LocalPlayer player, float partialTick) {
		Camera camera = Minecraft.getInstance().gameRenderer.mainCamera();
		Vec3 eye = player.getEyePosition(partialTick);
		Vec3 from = camera.isInitialized() ? camera.position() : eye;
		Vec3 direction = camera.isInitialized()
				? new Vec3(camera.forwardVector())
				: Entity.calculateViewVector(RpgCamClient.pitch(), RpgCamClient.yaw());
		// Attack range of the item in use; this is null when the item has none, which every later
		// use checks.
		AttackRange attackRange = player.getActiveItem().get(DataComponents.ATTACK_RANGE);

		double blockReach = player.blockInteractionRange();
		double entityReach = player.entityInteractionRange();
		if (attackRange != null) {
			// Entity reach grows to the item's effective range plus its hitbox margin when that is
			// larger than the base range.
			entityReach = Math.max(entityReach, attackRange.effectiveMaxRange(player) + attackRange.hitboxMargin());
		}
		// The ray is at least 64 blocks long, so the aim point lands on distant terrain even when
		// nothing is reachable. Adding the camera-to-eye distance keeps long reaches intact when
		// measured from the camera, e.g. reach 70 with the camera 4 blocks back gives 74.
		double rayLength = Math.max(64.0, Math.max(blockReach, entityReach) + from.distanceTo(eye));
		Vec3 end = from.add(direction.scale(rayLength));
		BlockHitResult blockHit = player.level().clip(new ClipContext(from, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		// Also the entity search limit, so entities beyond the hit block are never returned.
		double blockDistanceSquared = from.distanceToSqr(blockHit.getLocation());
		// The box spans the whole ray, grown by one block so entities just beside the ray are
		// still tested.
		AABB search = new AABB(from, end).inflate(1.0);
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
			player,
			from,
			end,
			search,
			EntitySelector.CAN_BE_PICKED,
			blockDistanceSquared
		);
		// An entity wins only when strictly closer to the camera than the block hit.
		HitResult picked = entityHit != null && from.distanceToSqr(entityHit.getLocation()) < blockDistanceSquared
				? entityHit
				: blockHit;
		aimPoint = picked.getLocation();
		// On a miss, aimPoint stays at the far end of the ray.
		if (picked.getType() == HitResult.Type.MISS) return miss(aimPoint, direction);

		// Reach is measured from the eye, not the camera.
		double distanceSquared = eye.distanceToSqr(aimPoint);
		// Blocks use block reach. Entities use the base entity range or the item's own range
		// check, not the widened entityReach.
		boolean inReach = picked.getType() == HitResult.Type.BLOCK
			? CameraMath.withinReach(distanceSquared, 0.0, blockReach)
			: CameraMath.withinReach(distanceSquared, 0.0, player.entityInteractionRange())
				|| attackRange != null && attackRange.isInRange(player, aimPoint);
		if (!inReach) return miss(aimPoint, direction);

		// The camera sees the target, but the player's eyes must also have a clear line to it
		BlockHitResult obstruction = player.level().clip(new ClipContext(
			eye,
			aimPoint,
			ClipContext.Block.OUTLINE,
			ClipContext.Fluid.NONE,
			player
		));
		// The target counts as visible if the eye ray hits nothing or first stops at or past the
		// target. The tiny epsilon lets a hit on the target's own surface pass.
		if (obstruction.getType() == HitResult.Type.MISS
				|| eye.distanceToSqr(obstruction.getLocation()) + 0.000001 >= distanceSquared) {
			return picked;
		}
		// An eye ray that stops on the same block that was picked, for example on another face,
		// still counts as visible.
		return picked instanceof BlockHitResult block
				&& block.getBlockPos().equals(obstruction.getBlockPos())
			? picked
			: miss(aimPoint, direction);
	}

	/**
	 * Miss result at the given point, facing the axis direction nearest the look direction, with
	 * the block position containing the point.
	 */
	private static BlockHitResult miss(Vec3 point, Vec3 direction) {
		return BlockHitResult.miss(point, Direction.getApproximateNearest(direction), BlockPos.containing(point));
	}
}
