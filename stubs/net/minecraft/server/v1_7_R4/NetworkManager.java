// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): the client's protocol version (5 for 1.7, 47 for 1.8).
package net.minecraft.server.v1_7_R4;

public class NetworkManager {
	private final int version;

	public NetworkManager(int version) { this.version = version; }

	public int getVersion() { return version; }
}
