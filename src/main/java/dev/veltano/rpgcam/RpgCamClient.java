/*
 * Client entry point holding all camera state in static fields. orbit moves the target yaw and
 * pitch by input deltas. updateCamera eases the camera angles and the rendered head toward them
 * using real frame time. applyMovement turns the body toward the movement or aim direction and
 * rewrites the input to match. The aiming helpers pick the crosshair target through CameraAim,
 * rotate the player at it and can send the rotation to the server. Most accessors call initialize,
 * which re-seeds state from the player after reset or when the player object changes; the tick
 * handler resets whenever the mode is inactive.
 */
package dev.veltano.rpgcam;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class RpgCamClient implements ClientModInitializer {
	/**
	 * Loaded once when the class initializes; the other code reads its fields directly.
	 */
	public static final RpgCamConfig CONFIG = RpgCamConfig.load();

	/**
	 * Player the state was seeded from; a different player object forces initialize to re-seed.
	 */
	private static LocalPlayer trackedPlayer;
	private static boolean initialized;
	/**
	 * Targets set by orbit; yaw and pitch ease toward them in updateCamera.
	 */
	private static float targetYaw, targetPitch;
	private static float yaw, pitch;
	/**
	 * Smoothly turned body yaw, with the previous value kept for partial-tick interpolation.
	 */
	private static float visualYaw, visualYawOld;
	private static float visualHeadYawOffset, visualHeadYawVelocity, visualHeadPitch;
	private static KeyMapping openSettings;
	private static long lastFrame, lastDistanceFrame;
	private static boolean distanceInitialized;
	private static float distance;
	/**
	 * Tick count before which the player still counts as aiming; faceCursor sets it 6 ticks ahead.
	 */
	private static int aimUntilTick;
	/**
	 * -1 matches no tick, so the first faceCursor always sends.
	 */
	private static int lastAimSendTick = -1;
	private static float lastAimSendYaw, lastAimSendPitch;

	@Override
	public void onInitializeClient() {
		KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("rpg_cam", "settings"));
		openSettings = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.rpg_cam.open_settings", InputConstants.Type.KEYBOARD, InputConstants.UNKNOWN.getValue(), category));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Resetting while inactive makes the next use re-seed from the player's current
			// rotation.
			if (!active()) reset();
			// Drains every queued press, but opens the screen only when none is open and a player
			// exists.
			while (openSettings.consumeClick()) {
				if (client.gui.screen() == null && client.player != null) client.gui.setScreen(new RpgCamOptionsScreen(null));
			}
		});
	}

	/**
	 * Same checks as active, except it requires sleeping and ignores the camera type.
	 */
	public static boolean sleepingView() {
		Minecraft mc = Minecraft.getInstance();
		return CONFIG.enabled && !mc.gameRenderer.mainCamera().isPanoramicMode() && mc.player != null
			&& mc.getCameraEntity() == mc.player && mc.player.isSleeping();
	}

	public static boolean active() {
		Minecraft mc = Minecraft.getInstance();
		return CONFIG.enabled && !mc.gameRenderer.mainCamera().isPanoramicMode() && mc.player != null
			&& mc.getCameraEntity() == mc.player && mc.options.getCameraType() == CameraType.THIRD_PERSON_BACK
			&& !mc.player.isSleeping() && !mc.player.isPassenger() && !mc.player.isFallFlying();
	}

	/**
	 * Dereferences the current player, so it must only run while a player exists.
	 */
	private static void initialize() {
		LocalPlayer player = Minecraft.getInstance().player;
		if (!initialized || trackedPlayer != player) {
			trackedPlayer = player;
			distanceInitialized = false;
			aimUntilTick = 0;
			lastAimSendTick = -1;
			targetYaw = yaw = player.getYRot();
			visualYaw = visualYawOld = player.yBodyRot;
			targetPitch = pitch = player.getXRot();
			// Seeds the head offset as head minus body yaw, clamped to the same ±75 limit the
			// spring uses.
			visualHeadYawOffset = Mth.clamp(Mth.wrapDegrees(player.yHeadRot - player.yBodyRot), -75.0F, 75.0F);
			visualHeadYawVelocity = 0.0F;
			visualHeadPitch = player.getXRot();
			lastFrame = System.nanoTime();
			initialized = true;
		}
	}

	/**
	 * Leaves the angles alone; the next initialize overwrites them.
	 */
	public static void reset() {
		distanceInitialized = false;
		initialized = false;
		trackedPlayer = null;
		aimUntilTick = 0;
		lastAimSendTick = -1;
	}

	public static void orbit(double dx, double dy) {
		initialize();
		// Scales deltas by 0.15 degrees and keeps targetYaw within 180 of yaw so easing takes the
		// short way. For example, yaw 170 and dx 100 gives a target of 185, not -175.
		targetYaw = yaw + Mth.wrapDegrees((float) (targetYaw - yaw + dx * 0.15));
		targetPitch = Mth.clamp((float) (targetPitch + dy * 0.15), -90.0F, 90.0F);
		LocalPlayer player = Minecraft.getInstance().player;
		float previous = player.getXRot();
		// The player's pitch follows the target at once. xRotO shifts by the same amount, so
		// render interpolation does not smear the jump.
		player.setXRot(targetPitch);
		player.xRotO += player.getXRot() - previous;
	}

	public static void updateCamera(float partialTick) {
		initialize();
		long now = System.nanoTime();
		// Caps the frame time at 0.1 s so a stall cannot jump the camera.
		double elapsed = Math.min((now - lastFrame) / 1_000_000_000.0, 0.1);
		lastFrame = now;
		double alpha = CameraMath.frameResponse(CONFIG.smoothingMultiplier, elapsed);
		yaw += (float) (Mth.wrapDegrees(targetYaw - yaw) * alpha);
		pitch += (float) ((targetPitch - pitch) * alpha);
		// Re-normalises the angles: yaw wraps into [-180, 180) and the target shifts by the same
		// amount, e.g. yaw 185 with target 190 becomes -175 with -170.
		targetYaw = yaw + Mth.wrapDegrees(targetYaw - yaw);
		float wrapped = Mth.wrapDegrees(yaw);
		targetYaw += wrapped - yaw;
		yaw = wrapped;
		// In directional mode the head yaw aims straight ahead; otherwise it aims at the camera
		// relative to the interpolated body.
		float headYawTarget = CONFIG.directionalHeadPitch
			? 0.0F
			: CameraMath.headYawTarget(yaw - visualYaw(partialTick), CONFIG.realisticHeadMovement);
		float headPitchTarget = CONFIG.directionalHeadPitch
			? CameraMath.directionalHeadPitch(trackedPlayer.getDeltaMovement().y, trackedPlayer.onGround())
			: pitch;
		CameraMath.HeadMotion head = CameraMath.springHeadYaw(
			visualHeadYawOffset,
			visualHeadYawVelocity,
			headYawTarget,
			CONFIG.smoothingMultiplier,
			elapsed
		);
		visualHeadYawOffset = head.yaw();
		visualHeadYawVelocity = head.velocity();
		visualHeadPitch += (float) ((headPitchTarget - visualHeadPitch) * alpha);
	}

	/**
	 * Uses the longer of the configured and current distance, so the trace still covers the
	 * current distance after the setting is lowered.
	 */
	public static float distanceTraceLength() {
		initialize();
		return (float) Math.max(CONFIG.cameraDistance, distanceInitialized ? distance : 0.0);
	}

	/**
	 * The first call snaps to the configured distance capped by the safe distance; later calls
	 * glide using capped frame time.
	 */
	public static float updateDistance(float safeDistance) {
		initialize();
		long now = System.nanoTime();
		if (!distanceInitialized) {
			distance = (float) Math.min(CONFIG.cameraDistance, safeDistance);
			distanceInitialized = true;
		} else {
			double elapsed = Math.min((now - lastDistanceFrame) / 1_000_000_000.0, 0.1);
			distance = CameraMath.glideDistance(distance, (float) CONFIG.cameraDistance, safeDistance, elapsed);
		}
		lastDistanceFrame = now;
		return distance;
	}

	public static float yaw() { initialize(); return yaw; }
	public static float pitch() { initialize(); return pitch; }

	public static float movementYaw(float left, float forward) {
		return CameraMath.movementYaw(yaw(), left, forward);
	}

	/**
	 * Aiming lasts through the faceCursor window and while using an item, swinging or breaking a
	 * block.
	 */
	public static boolean aiming() {
		LocalPlayer player = Minecraft.getInstance().player;
		return player != null
			&& (player.tickCount < aimUntilTick || player.isUsingItem() || player.isSwinging()
				|| Minecraft.getInstance().gameMode.isDestroying());
	}

	public static boolean omnidirectionalSprintAllowed() {
		return active() && !aiming() && !Minecraft.getInstance().player.isSwimming();
	}

	/**
	 * Interpolates along the shorter way around between the previous and current body yaw.
	 */
	public static float visualYaw(float partialTick) {
		initialize();
		return Mth.rotLerp(partialTick, visualYawOld, visualYaw);
	}

	public static float visualHeadYawOffset() {
		initialize();
		return visualHeadYawOffset;
	}

	public static float visualHeadPitch() {
		initialize();
		return visualHeadPitch;
	}

	/**
	 * Snaps head and body to the rotation; the smooth turning lives only in visualYaw.
	 */
	public static void keepBodyFacing(LocalPlayer player) {
		player.yHeadRot = player.getYRot();
		player.yBodyRot = player.getYRot();
	}

	public static void applyMovement(LocalPlayer player) {
		initialize();
		float left = player.xxa;
		float forward = player.zza;
		boolean aiming = aiming();
		boolean moving = CameraMath.hasMovement(left, forward);
		float wanted;
		// While aiming, the player rotates at the aim point and the body turns toward that yaw.
		// Otherwise pitch follows the camera target and the body turns toward the movement
		// direction, keeping its yaw when idle.
		if (aiming) {
			alignWithCursor(player);
			wanted = player.getYRot();
		} else {
			player.setXRot(targetPitch);
			wanted = moving ? movementYaw(left, forward) : player.getYRot();
		}
		// Saving the old value each call is what visualYaw(partialTick) interpolates from.
		visualYawOld = visualYaw;
		visualYaw = CameraMath.turnTowards(visualYaw, wanted, CONFIG.playerTurnSpeed);
		// Only free movement copies the turned body yaw onto the rotation; aiming already set the
		// rotation in alignWithCursor.
		if (!aiming && moving) player.setYRot(visualYaw);
		keepBodyFacing(player);
		if (!moving) return;
		// Re-express the camera-relative input relative to where the body now faces
		float[] movement = CameraMath.movementInBodySpace(yaw(), player.getYRot(), left, forward);
		// Example: camera yaw 0, body yaw -90 and input left 1 become (0, 1), which is straight
		// ahead for a body that already faces left.
		player.xxa = movement[0];
		player.zza = movement[1];
	}

	/**
	 * Overwrites the client's hit result and picked entity with the camera pick, so interactions
	 * use it. It then rotates from the eye toward the aim point, skipping the rotation when that
	 * point is at the eye.
	 */
	private static void alignWithCursor(LocalPlayer player) {
		Minecraft mc = Minecraft.getInstance();
		mc.hitResult = CameraAim.pick(player, 1.0F);
		mc.crosshairPickEntity = mc.hitResult instanceof EntityHitResult hit ? hit.getEntity() : null;
		Vec3 direction = CameraAim.aimPoint().subtract(player.getEyePosition());
		if (direction.lengthSqr() < 1.0E-8) return;

		float[] look = CameraMath.lookAt(direction.x, direction.y, direction.z);
		player.setYRot(look[0]);
		player.setXRot(look[1]);
		keepBodyFacing(player);
	}

	/**
	 * Re-picks the target and only faces it, sending the rotation, when something was actually
	 * hit.
	 */
	public static void faceCursorIfTarget() {
		if (!active()) return;
		Minecraft mc = Minecraft.getInstance();
		mc.hitResult = CameraAim.pick(mc.player, 1.0F);
		mc.crosshairPickEntity = mc.hitResult instanceof EntityHitResult hit ? hit.getEntity() : null;
		if (mc.hitResult.getType() != HitResult.Type.MISS) faceCursor(true);
	}

	/**
	 * Rotates toward the aim point without starting the aim window or sending a packet.
	 */
	public static void prepareItemAim() {
		if (active()) {
			initialize();
			alignWithCursor(Minecraft.getInstance().player);
		}
	}

	public static void faceCursor(boolean sendRotation) {
		if (!active()) return;
		initialize();
		LocalPlayer player = Minecraft.getInstance().player;
		// Holds the aiming state for 6 ticks, keeping applyMovement on the aim path.
		aimUntilTick = player.tickCount + 6;
		alignWithCursor(player);
		// Send the new rotation at most once per tick unless it changed
		if (sendRotation && (
			lastAimSendTick != player.tickCount
				|| lastAimSendYaw != player.getYRot()
				|| lastAimSendPitch != player.getXRot()
		)) {
			// The rotation packet also carries the ground and horizontal collision flags.
			player.connection.send(new ServerboundMovePlayerPacket.Rot(
				player.getYRot(),
				player.getXRot(),
				player.onGround(),
				player.horizontalCollision
			));
			// Records what was sent, so repeats within the same tick with unchanged angles are
			// skipped.
			lastAimSendTick = player.tickCount;
			lastAimSendYaw = player.getYRot();
			lastAimSendPitch = player.getXRot();
		}
	}
}
