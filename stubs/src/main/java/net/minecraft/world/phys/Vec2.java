// Stand-in for Minecraft's Vec2: the movement input, x to the left and y forward.
package net.minecraft.world.phys;

public class Vec2 {
	public final float x, y;

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float lengthSquared() { return x * x + y * y; }
}
