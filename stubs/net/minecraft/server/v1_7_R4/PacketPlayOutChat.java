// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): a chat packet; position 2 is the action bar.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat extends Packet {
	private final IChatBaseComponent component;
	private final int position;

	public PacketPlayOutChat(IChatBaseComponent component, int position) {
		this.component = component;
		this.position = position;
	}

	public IChatBaseComponent getComponent() { return component; }
	public int getPosition() { return position; }
}
