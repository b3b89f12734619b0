// Stand-in for Minecraft's Screen: a titled screen over the game.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
	public final Component title;

	protected Screen(Component title) {
		this.title = title;
	}

	public abstract void init();

	public void removed() {}

	/** Esc. */
	public abstract void onClose();
}
