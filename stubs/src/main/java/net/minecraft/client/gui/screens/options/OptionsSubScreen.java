// Stand-in for Minecraft's OptionsSubScreen: a list of options that Esc leaves for the screen it came from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
	protected final Screen lastScreen;
	public OptionsList list;

	public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
		super(title);
		this.lastScreen = lastScreen;
	}

	@Override
	public void init() {
		list = new OptionsList();
		addOptions();
	}

	protected abstract void addOptions();

	@Override
	public void onClose() {
		Minecraft.getInstance().gui.setScreen(lastScreen);
	}
}
