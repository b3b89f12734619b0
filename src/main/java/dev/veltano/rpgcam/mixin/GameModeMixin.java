/*
 * Wraps item use for the local player while the mod is active. Before the use, it saves the
 * player's rotation and has RpgCamClient prepare the aim. After a successful use, the player faces
 * the cursor; after any other result, the saved rotation is restored and the body kept facing.
 * Releasing a held item also faces the cursor first.
 */
package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public abstract class GameModeMixin {
    /**
     * Carries the saved state from the HEAD hook of useItem to its RETURN hook.
     */
    @Unique private boolean rpgcam$preparedItemAim;
    @Unique private float rpgcam$previousYaw;
    @Unique private float rpgcam$previousPitch;

    @Inject(method = "useItem", at = @At("HEAD"))
    private void rpgcam$prepareItemAim(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callback) {
        // Only the local player, and only while the mod is active, is prepared. The flag stays
        // false otherwise, so the RETURN hook does nothing.
        rpgcam$preparedItemAim = player == Minecraft.getInstance().player && RpgCamClient.active();
        if (!rpgcam$preparedItemAim)
            return;

        rpgcam$previousYaw = player.getYRot();
        rpgcam$previousPitch = player.getXRot();
        RpgCamClient.prepareItemAim();
    }

    @Inject(method = "useItem", at = @At("RETURN"))
    private void rpgcam$finishItemAim(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callback) {
        if (!rpgcam$preparedItemAim)
            return;

        rpgcam$preparedItemAim = false;
        // Only an InteractionResult.Success counts as success, so a pass or fail puts back the yaw
        // and pitch saved before the aim.
        if (callback.getReturnValue() instanceof InteractionResult.Success)
            RpgCamClient.faceCursor(true);
        else {
            player.setYRot(rpgcam$previousYaw);
            player.setXRot(rpgcam$previousPitch);
            RpgCamClient.keepBodyFacing(Minecraft.getInstance().player);
        }
    }

    @Inject(method = "releaseUsingItem", at = @At("HEAD"))
    private void rpgcam$aimBeforeRelease(Player player, CallbackInfo callback) {
        if (player == Minecraft.getInstance().player)
            RpgCamClient.faceCursor(true);
    }
}
