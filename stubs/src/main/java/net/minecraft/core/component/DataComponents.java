// Stand-in for Minecraft's DataComponents: the item components the stand-in items carry.
package net.minecraft.core.component;

import net.minecraft.world.item.component.AttackRange;

public final class DataComponents {
	public static final DataComponentType<AttackRange> ATTACK_RANGE = new DataComponentType<>();
}
