// Stand-in for Minecraft's Player: the item held and the reach, 4.5 for blocks and 3 for entities.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
	public ItemStack held = ItemStack.EMPTY;

	public Player(Level level, Vec3 position) {
		super(level, position);
	}

	public ItemStack getActiveItem() { return held; }
	public double blockInteractionRange() { return 4.5; }
	public double entityInteractionRange() { return 3.0; }
}
