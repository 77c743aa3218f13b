// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): a chat component, kept as its JSON text.
package net.minecraft.server.v1_7_R4;

public class IChatBaseComponent {
	private final String json;

	public IChatBaseComponent(String json) { this.json = json; }

	public String getJson() { return json; }
}
