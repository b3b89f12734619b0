// Stand-in for Minecraft's ClipContext: a ray through the world; every stand-in block is a full cube for each shape, and there are no fluids.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	public final Vec3 from, to;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
	}

	public enum Block { OUTLINE, VISUAL }

	public enum Fluid { NONE }
}
