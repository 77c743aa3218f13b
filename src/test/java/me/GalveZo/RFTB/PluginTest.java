package me.GalveZo.RFTB;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeEach;

import example.Example;

/** The start every test shares: a clean plugins folder, then the server as the example starts it. */
abstract class PluginTest {
	Server server;
	RFTB main;

	@BeforeEach
	void start() throws Exception {
		delete(new File("plugins"));
		server = Example.start();
		main = (RFTB) server.getPluginManager().getPlugin("RFTB");
		server.tick(20);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) { delete(child); }
		}
		file.delete();
	}

	CraftPlayer join(String name, boolean op) {
		return server.join(name, 47, op);
	}

	/** An arena set up by an op as the example does it: lobby at (10,64,10), beast at (100,64,0), runners at (50,64,0). */
	Arena arena(CraftPlayer op, String name) {
		op.chat("/rftb config arena create " + name);
		op.teleport(at(10, 64, 10));
		op.chat("/rftb config arena lobby " + name);
		op.teleport(at(100, 64, 0));
		op.chat("/rftb config arena beast " + name);
		op.teleport(at(50, 64, 0));
		op.chat("/rftb config arena runners " + name);
		op.chat("/rftb config arena reload " + name);
		return main.ama.getArena(name);
	}

	/** Right-clicks the lobby item in the given slot (2 beast shop, 1 kit shop), then clicks a slot of what opens. */
	static void buy(CraftPlayer player, int item, int slot) {
		player.getInventory().setHeldItemSlot(item);
		player.interact(Action.RIGHT_CLICK_AIR, null);
		player.click(slot);
	}

	static int points(Player player) { return Points.pp.getAPI().look(player.getName()); }

	Location at(double x, double y, double z) { return new Location(server.getWorld("world"), x, y, z); }

	static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
