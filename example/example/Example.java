// The example: does the server's part. It starts the stand-in server, loads the plug-ins from their
// plugin.yml, lets three players set up an arena and join it, and plays the round to its end.
package example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.GalveZo.RFTB.RFTB;
import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Example {

	/** A server with a world "world", PlayerPoints and RFTB loaded from their plugin.yml and enabled. */
	public static Server start() throws Exception {
		Server server = new Server();
		server.createWorld("world");
		server.getPluginManager().loadPlugin("org/black_ixx/playerpoints/plugin.yml");
		server.getPluginManager().loadPlugin("plugin.yml");
		server.getPluginManager().enablePlugins();
		return server;
	}

	/** The text of the last action bar sent to the player, or null. */
	public static String actionBar(CraftPlayer player) {
		List<Packet> sent = player.getHandle().playerConnection.getSentPackets();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i) instanceof PacketPlayOutChat && ((PacketPlayOutChat) sent.get(i)).getPosition() == 2) {
				String json = ((PacketPlayOutChat) sent.get(i)).getComponent().getJson();
				return json.substring(10, json.length() - 2).replace("\\\"", "\"").replace("\\\\", "\\");
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		RFTB rftb = (RFTB) server.getPluginManager().getPlugin("RFTB");
		server.tick(20);
		CraftPlayer alex = server.join("Alex", 47, true);
		CraftPlayer[] players = { alex, server.join("Bea", 47, false), server.join("Cal", 47, false) };
		show(players);

		alex.chat("/rftb config lobby");
		alex.chat("/rftb config arena create a1");
		alex.move(new Location(server.getWorld("world"), 10, 64, 10));
		alex.chat("/rftb config arena lobby a1");
		alex.move(new Location(server.getWorld("world"), 100, 64, 0));
		alex.chat("/rftb config arena beast a1");
		alex.move(new Location(server.getWorld("world"), 50, 64, 0));
		alex.chat("/rftb config arena runners a1");
		alex.chat("/rftb config arena time a1 100");
		alex.chat("/rftb config arena reload a1");
		show(players);

		for (Player player : players) {
			player.chat("/rftb join a1");
		}
		for (int tick = 0; tick < 20 * 300 && !rftb.ama.plarena.isEmpty(); tick++) {
			server.tick();
			show(players);
		}
	}

	private static final Map<Player, Integer> seen = new HashMap<Player, Integer>();
	private static final Map<Player, String> bars = new HashMap<Player, String>();
	private static final Map<Player, Location> places = new HashMap<Player, Location>();

	/** Prints what each player was sent since the last call (chat lines, the action bar when it changes) and where it was moved. */
	private static void show(CraftPlayer[] players) {
		for (CraftPlayer player : players) {
			List<String> chat = player.getMessages();
			for (int i = seen.containsKey(player) ? seen.get(player) : 0; i < chat.size(); i++) {
				System.out.println(player.getName() + " chat: " + chat.get(i));
			}
			seen.put(player, chat.size());
			String bar = actionBar(player);
			if (bar != null && !bar.equals(bars.get(player))) {
				System.out.println(player.getName() + " action bar: " + bar);
				bars.put(player, bar);
			}
			Location at = player.getLocation();
			if (!at.equals(places.get(player))) {
				System.out.println(player.getName() + " is at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
				places.put(player, at);
			}
		}
	}
}
