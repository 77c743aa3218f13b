// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): builds a chat component from JSON.
package net.minecraft.server.v1_7_R4;

public class ChatSerializer {
	public static IChatBaseComponent a(String json) { return new IChatBaseComponent(json); }
}
