// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): a player's entity, holding its connection.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(int protocol) { playerConnection = new PlayerConnection(new NetworkManager(protocol)); }
}
