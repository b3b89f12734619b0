package dev.veltano.rpgcam.mixin;

import dev.veltano.rpgcam.RpgCamClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
    /**
     * While active, the local player is drawn from the smoothed visuals instead of the entity:
     * the body turning toward the facing, the head toward where the camera looks.
     */
    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void rpgcam$visuals(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        if (entity == Minecraft.getInstance().player && RpgCamClient.active()) {
            state.bodyRot = RpgCamClient.visualYaw(partialTick);
            state.yRot = RpgCamClient.visualHeadYawOffset();
            state.xRot = RpgCamClient.visualHeadPitch();
        }
    }
}
