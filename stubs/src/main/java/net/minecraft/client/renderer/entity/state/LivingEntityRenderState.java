// Stand-in for Minecraft's LivingEntityRenderState: how a living entity is drawn this frame.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
	/** The body's yaw, the head's yaw relative to the body, and the head's pitch. */
	public float bodyRot, yRot, xRot;
}
