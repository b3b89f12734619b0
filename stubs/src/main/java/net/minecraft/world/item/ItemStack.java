// Stand-in for Minecraft's ItemStack: a named item, whether it can be used (drawn until released), and its components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("none", false, Map.of());
	public final String name;
	public final boolean usable;
	private final Map<DataComponentType<?>, Object> components;

	public ItemStack(String name, boolean usable, Map<DataComponentType<?>, Object> components) {
		this.name = name;
		this.usable = usable;
		this.components = components;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}
}
