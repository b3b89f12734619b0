// Stand-in for Minecraft's BlockHitResult: a block met by a ray, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;
	private final boolean miss;

	public BlockHitResult(Vec3 location, BlockPos pos, boolean miss) {
		super(location);
		this.pos = pos;
		this.miss = miss;
	}

	/** The stand-in keeps no hit face. */
	public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
		return new BlockHitResult(location, pos, true);
	}

	public BlockPos getBlockPos() { return pos; }

	@Override
	public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
