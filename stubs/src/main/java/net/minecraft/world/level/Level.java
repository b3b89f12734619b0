// Stand-in for Minecraft's Level: solid ground below y 0, and the blocks and mobs added by command.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
	public final Set<BlockPos> blocks = new HashSet<>();
	public final List<Entity> entities = new ArrayList<>();

	/** The nearest block the ray meets, or a miss at its end. */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.from, ray = context.to.subtract(from);
		// The ground is met where the ray crosses y 0 downwards.
		double nearest = from.y >= 0.0 && context.to.y < 0.0 ? from.y / -ray.y : 2.0;
		BlockPos hit = null;
		for (BlockPos pos : blocks) {
			double t = new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1).clip(from, context.to);
			if (t >= 0.0 && t < nearest) {
				nearest = t;
				hit = pos;
			}
		}
		if (nearest > 1.0) return BlockHitResult.miss(context.to, null, BlockPos.containing(context.to));
		Vec3 at = from.add(ray.scale(nearest));
		return new BlockHitResult(at, hit != null ? hit : BlockPos.containing(at.add(0.0, -0.5, 0.0)), false);
	}
}
