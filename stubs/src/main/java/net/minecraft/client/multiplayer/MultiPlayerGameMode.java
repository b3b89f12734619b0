// Stand-in for Minecraft's MultiPlayerGameMode: using and releasing the held item, and breaking a block by holding attack on it for 10 ticks.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.SwingAnimation;

public class MultiPlayerGameMode {
	private BlockPos destroying;
	private int progress;

	public boolean isDestroying() { return destroying != null; }

	public InteractionResult useItem(Player player, InteractionHand hand) {
		if (!player.getActiveItem().usable) return InteractionResult.PASS;
		player.usingItem = true;
		return InteractionResult.SUCCESS;
	}

	public void releaseUsingItem(Player player) {
		player.usingItem = false;
	}

	public void continueDestroyBlock(BlockPos pos, Player player) {
		if (!pos.equals(destroying)) progress = 0;
		destroying = pos;
		player.swing(InteractionHand.MAIN_HAND, new SwingAnimation(6), true);
		// A fixed 10 ticks breaks any block here; in the game the time depends on block and tool.
		if (++progress < 10) return;
		player.level().blocks.remove(pos);
		System.out.println("broke block " + pos.x() + " " + pos.y() + " " + pos.z());
		stopDestroyBlock();
	}

	public void stopDestroyBlock() {
		destroying = null;
	}
}
