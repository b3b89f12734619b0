// Stand-in for Minecraft's ClientInput: the movement keys held and the movement they make.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
	public Input keyPresses = new Input(false, false, false, false, false, false);

	public Vec2 getMoveVector() {
		return new Vec2((keyPresses.left() ? 1 : 0) - (keyPresses.right() ? 1 : 0),
			(keyPresses.forward() ? 1 : 0) - (keyPresses.backward() ? 1 : 0));
	}

	public boolean hasForwardImpulse() {
		return getMoveVector().y > 1.0E-5F;
	}
}
