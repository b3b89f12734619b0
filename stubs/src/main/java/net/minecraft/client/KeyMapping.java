// Stand-in for Minecraft's KeyMapping: a named key binding in a category, counting its presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	public final String name;
	public final Category category;
	public final int key;
	private int clicks;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.name = name;
		this.key = key;
		this.category = category;
	}

	public void click() {
		clicks++;
	}

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}

		public Component label() {
			return Component.translatable("key.category." + id.namespace() + "." + id.path());
		}
	}
}
