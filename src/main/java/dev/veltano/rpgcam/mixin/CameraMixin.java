/*
 * Changes how the game camera is placed each frame. While RpgCamClient reports a sleeping view for
 * the local player, it replaces the normal placement with a top-down shot above the bed whose
 * height glides into place. While the mod is active, it sets the orbit rotation from RpgCamClient,
 * moves the camera sideways and up by the configured offsets, and stops that offset short of
 * blocks. It also swaps the normal zoom distance for RpgCamClient's eased distance.
 */
package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.CameraMath;
import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow private Level level;
    @Shadow private Entity entity;
    @Shadow private Vec3 position;
    @Shadow private boolean detached;
    /**
     * Tracks the sleep glide between frames: the entity it belongs to, the current height above
     * the bed, and the nanoTime of the last update.
     */
    @Unique private Entity rpgcam$sleepingEntity;
    @Unique private float rpgcam$sleepDistance;
    @Unique private long rpgcam$sleepFrame;

    @Inject(method = "alignWithEntity", at = @At("HEAD"), cancellable = true)
    private void rpgcam$sleepingView(float partialTick, CallbackInfo ci) {
        if (RpgCamClient.sleepingView() && this.entity == Minecraft.getInstance().player) {
            LocalPlayer player = Minecraft.getInstance().player;
            // When the bed orientation is known, the center moves half a block against it. The
            // camera then looks down at pitch 90 with the bed's yaw.
            Direction bedDirection = player.getBedOrientation();
            Vec3 center = new Vec3(
                    Mth.lerp(partialTick, player.xo, player.getX()),
                    Mth.lerp(partialTick, player.yo, player.getY()) + 0.15,
                    Mth.lerp(partialTick, player.zo, player.getZ())
            );

            if (bedDirection != null)
                center = center.add(-bedDirection.getStepX() * 0.5, 0.0, -bedDirection.getStepZ() * 0.5);

            this.setRotation(bedDirection != null ? bedDirection.toYRot() : player.getYRot(), 90.0f);
            this.setPosition(center);
            this.detached = true;

            // The target height is derived from how far a 5-block zoom trace can reach.
            float target = CameraMath.sleepDistanceTarget(this.getMaxZoom(5.0f));
            long now = System.nanoTime();
            // When the sleeping entity changes, the height starts at 0.15, or at the target if the
            // target is lower, instead of gliding from an old value.
            if (rpgcam$sleepingEntity != player) {
                rpgcam$sleepingEntity = player;
                rpgcam$sleepDistance = Math.min(0.15f, target);
            } else {
                // Frame time is turned into seconds and capped at 0.1, so a long pause moves the
                // glide at most one tenth of a second.
                double elapsed = Math.min((now - rpgcam$sleepFrame) / 1_000_000_000.0, 0.1);
                rpgcam$sleepDistance = CameraMath.glideDistance(
                        rpgcam$sleepDistance, target, target, elapsed);
                // Within 0.005 of the target, the height snaps exactly onto it.
                if (Math.abs(rpgcam$sleepDistance - target) < 0.005)
                    rpgcam$sleepDistance = target;
            }
            rpgcam$sleepFrame = now;

            this.setPosition(center.add(0.0, rpgcam$sleepDistance, 0.0));
            // Cancelling skips the normal alignment, so the bed view set above is kept.
            ci.cancel();
            return;
        }

        // Clearing the entity makes the next sleep start a fresh glide.
        rpgcam$sleepingEntity = null;
    }

    @Shadow
    protected abstract void setRotation(float yaw, float pitch);

    @Shadow
    protected abstract void setPosition(Vec3 pos);

    @Shadow
    private float getMaxZoom(float distance) {
        throw new AssertionError();
    }

    /**
     * When the mod is active, the zoom is traced over RpgCamClient's trace length, and the
     * reachable distance is handed to updateDistance, which returns the distance actually used.
     */
    @Redirect(method = "alignWithEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(F)F"))
    private float rpgcam$glideDistance(Camera camera, float vanillaDistance) {
        if (!RpgCamClient.active())
            return this.getMaxZoom(vanillaDistance);

        float safeDistance = this.getMaxZoom(RpgCamClient.distanceTraceLength());
        return RpgCamClient.updateDistance(safeDistance);
    }

    /**
     * This runs just before the getMaxZoom call that the redirect replaces, so the zoom trace
     * starts from the offset position set here.
     */
    @Inject(method = "alignWithEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(F)F"))
    private void rpgcam$orbitAndOffset(float partialTick, CallbackInfo ci) {
        if (!RpgCamClient.active())
            return;

        RpgCamClient.updateCamera(partialTick);
        this.setRotation(RpgCamClient.yaw(), RpgCamClient.pitch());

        double yaw = Math.toRadians(RpgCamClient.yaw());
        // The X offset runs along (-cos yaw, 0, -sin yaw), which is at right angles to the facing
        // direction. For example, at yaw 0 with an X offset of 0.5 and a Y offset of 1.0, the
        // offset is (-0.5, 1.0, 0).
        Vec3 offset = new Vec3(
                -Math.cos(yaw) * RpgCamClient.CONFIG.cameraXOffset,
                RpgCamClient.CONFIG.cameraYOffset,
                -Math.sin(yaw) * RpgCamClient.CONFIG.cameraXOffset
        );
        Vec3 target = this.position.add(offset);
        HitResult collision = this.level.clip(new ClipContext(this.position, target,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this.entity));

        // On a hit, the camera moves along the offset direction to 0.15 short of the hit, never
        // below 0. For example, a hit 0.8 away places it at 0.65. The length check avoids
        // normalizing a zero offset.
        if (collision.getType() != HitResult.Type.MISS && offset.lengthSqr() > 1.0E-6) {
            double distance = Math.max(0.0, this.position.distanceTo(collision.getLocation()) - 0.15);
            target = this.position.add(offset.normalize().scale(distance));
        }

        this.setPosition(target);
    }
}
