package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /**
     * While active, mouse movement orbits the camera instead of turning the local player, who
     * keeps facing where they move or aim.
     */
    @Inject(method = "turn", at = @At("HEAD"), cancellable = true)
    private void rpgcam$orbit(double dx, double dy, CallbackInfo ci) {
        if ((Object) this == Minecraft.getInstance().player && RpgCamClient.active()) {
            RpgCamClient.orbit(dx, dy);
            ci.cancel();
        }
    }
}
