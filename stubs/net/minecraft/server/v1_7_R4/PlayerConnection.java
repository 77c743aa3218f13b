// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): a client's connection, keeping the packets sent to it.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
	public final NetworkManager networkManager;
	private final List<Packet> sent = new ArrayList<Packet>();

	public PlayerConnection(NetworkManager networkManager) { this.networkManager = networkManager; }

	public void sendPacket(Packet packet) { sent.add(packet); }

	public List<Packet> getSentPackets() { return sent; }
}
