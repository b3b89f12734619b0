/*
 * Hooks the local player's input and sprint logic for the mod. While the mod is active, movement
 * is reworked after each input pass, and the crosshair hit is taken from CameraAim instead of the
 * player's eyes. While omnidirectional sprint is allowed, sprint checks accept movement in any
 * direction, and the backward key is ignored by aiStep.
 */
package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.CameraAim;
import dev.veltano.rpgcam.CameraMath;
import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Runs after the normal input pass, so applyMovement works on the player's freshly set input.
     */
    @Inject(method = "applyInput", at = @At("RETURN"))
    private void rpgcam$movement(CallbackInfo ci) {
	if (RpgCamClient.active())
	    RpgCamClient.applyMovement((LocalPlayer) (Object) this);
    }

    @Inject(method = "raycastHitResult", at = @At("HEAD"), cancellable = true)
    private void rpgcam$cameraTarget(float partialTicks, Entity cameraEntity, CallbackInfoReturnable<HitResult> ci) {
	if (RpgCamClient.active())
	    ci.setReturnValue(CameraAim.pick((LocalPlayer) (Object) this, partialTicks));
    }

    /**
     * In these three methods, "moving forward" becomes "moving at all", so sprinting can start and
     * continue sideways or backward.
     */
    @Redirect(method = {
	    "aiStep", "canStartSprinting", "shouldStopRunSprinting" }, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;hasForwardImpulse()Z"))
    private boolean rpgcam$sprintInAnyDirection(ClientInput input) {
	if (RpgCamClient.omnidirectionalSprintAllowed()) {
	    Vec2 movement = input.getMoveVector();
	    return CameraMath.hasMovement(movement.x, movement.y);
	}

	return input.hasForwardImpulse();
    }

    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Input;backward()Z"))
    private boolean rpgcam$backwardSprintTap(Input input) {
	// While omnidirectional sprint is allowed, this always reads false, so holding backward does
	// not affect aiStep's sprint handling.
	return !RpgCamClient.omnidirectionalSprintAllowed() && input.backward();
    }
}
