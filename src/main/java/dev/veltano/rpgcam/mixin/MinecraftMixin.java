/*
 * Turns the local player toward the cursor before attacks and item use. Starting an attack always
 * faces the cursor. Held mining with the left button, and starting item use, face it only through
 * faceCursorIfTarget.
 */
package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    @Inject(method = "startAttack", at = @At("HEAD"))
    private void rpgcam$aimBeforeAttack(CallbackInfoReturnable<Boolean> callback) {
	// No active or player check is made here, so any such check is left to faceCursor.
	RpgCamClient.faceCursor(true);
    }

    @Inject(method = "continueAttack", at = @At("HEAD"))
    private void rpgcam$aimWhileMining(boolean leftClick, CallbackInfo callback) {
	// Continued-attack calls with leftClick false do not turn the player.
	if (leftClick)
	    RpgCamClient.faceCursorIfTarget();
    }

    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void rpgcam$aimBeforeInteraction(CallbackInfo callback) {
	RpgCamClient.faceCursorIfTarget();
    }
}
