package me.GalveZo.RFTB;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.BeforeEach;

import example.Example;

/** The start every test shares: a clean plugins folder, then the server as the example starts it. */
abstract class PluginTest {
	Server server;
	RFTB main;
	CraftPlayer alex, bea, cal;
	Arena a1;

	void players() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		cal = join("Cal", false);
	}

	/** A released round in which Cal, a runner, holds the four kit cobwebs he bought. */
	void releasedWithCobwebs() {
		players();
		Points.darPuntos(cal, 80);
		buy(cal, 1, 0);
		released(true);
		cal.getInventory().setHeldItemSlot(1);
	}

	Block block(int x, int y, int z) { return server.getWorld("world").getBlockAt(x, y, z); }

	/** Alex (op) sets up a1 with time 100; then the players join, the last one's join starting the countdown. */
	void joinAll(CraftPlayer... players) {
		alex.chat("/rftb config lobby");
		a1 = arena(alex, "a1");
		alex.chat("/rftb config arena time a1 100");
		alex.chat("/rftb config arena reload a1");
		for (CraftPlayer player : players) { player.chat("/rftb join a1"); }
	}

	/** Ticks from the threshold join until the countdown has shown the given number. */
	void countdownTo(int shown) { server.tick(5 + 20 * (30 - shown)); }

	/** Bea holds the beast pass, so she is the beast of a round of Alex, Bea (and Cal), released at once. */
	void released(boolean withCal) {
		if (alex == null) { players(); }
		if (a1 == null) { joinAll(); }
		Points.darPuntos(bea, 50);
		buy(bea, 2, 53);
		for (Player player : withCal ? new Player[] { alex, cal, bea } : new Player[] { alex, bea }) { player.chat("/rftb join a1"); }
		countdownTo(-15);
	}

	static Map<String, Integer> sidebar(Player player) { return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores(); }

	static int count(Player player, Material type) {
		int n = 0;
		for (ItemStack item : player.getInventory().getContents()) { n += item != null && item.getType() == type ? item.getAmount() : 0; }
		return n;
	}

	@BeforeEach
	void start() throws Exception {
		delete(new File("plugins"));
		server = Example.start();
		main = (RFTB) server.getPluginManager().getPlugin("RFTB");
		server.tick(20);
	}

	/** The plug-in disabled, then loaded again from plugin.yml and enabled, reading its files anew. */
	void restart() throws Exception {
		server.getPluginManager().disablePlugin(main);
		server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin("plugin.yml"));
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

	static YamlConfiguration file(String path) { return YamlConfiguration.loadConfiguration(new File("plugins/RFTB/" + path)); }

	static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
