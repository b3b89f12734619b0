// Stand-in for the game's screen holder: the open screen, which is told when it opens and when it goes.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private Screen screen;

	public Screen screen() { return screen; }

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) screen.init();
	}
}
