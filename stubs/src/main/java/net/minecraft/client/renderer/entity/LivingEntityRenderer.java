// Stand-in for Minecraft's LivingEntityRenderer: fills a living entity's render state each frame; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
	public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
		state.bodyRot = entity.yBodyRot;
		state.yRot = Mth.wrapDegrees(entity.yHeadRot - entity.yBodyRot);
		state.xRot = entity.getXRot();
	}
}
