// Stand-in for the client's connection: no server is there, so the packets sent are recorded for the state command.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;

public class ClientPacketListener {
	public final List<ServerboundMovePlayerPacket.Rot> sent = new ArrayList<>();

	public void send(ServerboundMovePlayerPacket.Rot packet) {
		sent.add(packet);
	}
}
