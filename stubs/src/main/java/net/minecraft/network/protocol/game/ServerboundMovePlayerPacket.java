// Stand-in for Minecraft's player movement packets: the rotation packet the mod sends.
package net.minecraft.network.protocol.game;

public abstract class ServerboundMovePlayerPacket {
	public record Rot(float yRot, float xRot, boolean onGround, boolean horizontalCollision) {}
}
