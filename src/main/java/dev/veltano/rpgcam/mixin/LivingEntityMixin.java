/*
 * Adjusts living-entity behavior for the local player while the mod is active. The normal
 * body-turn step is replaced by RpgCamClient.keepBodyFacing. The yaw read during a jump becomes
 * the yaw of the movement input. Every swing first turns the player toward the cursor.
 */
package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Inject(method = "tickHeadTurn", at = @At("HEAD"), cancellable = true)
    private void rpgcam$keepBodyFacing(float wantedYaw, CallbackInfo ci) {
	// Cancelling skips the normal head and body turn, so only keepBodyFacing sets the body yaw for
	// the local player.
	if ((Object) this == Minecraft.getInstance().player && RpgCamClient.active()) {
	    RpgCamClient.keepBodyFacing(Minecraft.getInstance().player);
	    ci.cancel();
	}
    }

    /**
     * Replaces the yaw read inside jumpFromGround, so a jump follows the input direction instead
     * of the facing direction.
     */
    @Redirect(method = "jumpFromGround", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getYRot()F"))
    private float rpgcam$sprintJumpDirection(LivingEntity entity) {
	if (entity == Minecraft.getInstance().player && RpgCamClient.active()) {
	    Vec2 input = Minecraft.getInstance().player.input.getMoveVector();
	    // With no movement input, the code falls back to the entity's own yaw.
	    if (input.lengthSquared() > 1.0E-6f)
		return RpgCamClient.movementYaw(input.x, input.y);
	}

	return entity.getYRot();
    }

    @Inject(method = "swing", at = @At("HEAD"))
    private void rpgcam$aimBeforeSwing(InteractionHand hand, SwingAnimation animation, boolean updateSelf,
				       CallbackInfoReturnable<Boolean> callback) {
	// Runs for any hand and any swing animation of the local player.
	if ((Object) this == Minecraft.getInstance().player)
	    RpgCamClient.faceCursor(true);
    }
}
