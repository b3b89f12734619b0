// Stand-in for Minecraft's Camera: at the entity's eyes, or in third person backed off 4 blocks and pulled in before blocks behind.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
	private Level level;
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	private boolean detached, mirror, initialized;
	private float yRot, xRot;
	private Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);

	public void setup(Level level, Entity entity, boolean detached, boolean mirror, float partialTick) {
		this.level = level;
		this.entity = entity;
		this.detached = detached;
		this.mirror = mirror;
		initialized = true;
		alignWithEntity(partialTick);
	}

	public void alignWithEntity(float partialTick) {
		// The front view turns round to look back at the entity.
		setRotation(entity.getYRot() + (mirror ? 180.0F : 0.0F), mirror ? -entity.getXRot() : entity.getXRot());
		setPosition(entity.getEyePosition(partialTick));
		if (detached) {
			float distance = getMaxZoom(4.0F);
			setPosition(position.add(new Vec3(forwards).scale(-distance)));
		}
	}

	protected void setRotation(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
		Vec3 view = Entity.calculateViewVector(xRot, yRot);
		forwards = new Vector3f((float) view.x, (float) view.y, (float) view.z);
	}

	protected void setPosition(Vec3 position) {
		this.position = position;
	}

	/** How far behind the camera is clear of blocks, up to distance. */
	private float getMaxZoom(float distance) {
		Vec3 end = position.add(new Vec3(forwards).scale(-distance));
		BlockHitResult hit = level.clip(new ClipContext(position, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
		return hit.getType() == HitResult.Type.MISS ? distance : (float) position.distanceTo(hit.getLocation());
	}

	public boolean isInitialized() { return initialized; }

	/** The stand-in takes no panoramic screenshots. */
	public boolean isPanoramicMode() { return false; }

	public Vec3 position() { return position; }
	public Vector3f forwardVector() { return forwards; }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
}
