// Stand-in for Minecraft's GameRenderer: it holds the main camera; nothing is drawn.
package net.minecraft.client;

public class GameRenderer {
	private final Camera mainCamera = new Camera();

	public Camera mainCamera() { return mainCamera; }
}
