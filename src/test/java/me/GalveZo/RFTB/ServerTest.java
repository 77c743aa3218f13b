/*
 * Checks the plug-in's start, stop and repeating tasks on the test server: the default files in
 * plugins/RFTB, the /rftb command for a player and for the console, spawn teleports and block
 * clean-up on disable, the broadcast cycle, and the action bar for both client protocols. Each
 * test acts through join, chat, commands, disablePlugin and tick, then reads files, blocks and
 * received messages back.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.confuser.barapi.BarAPI;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

import example.Example;

class ServerTest extends PluginTest {

	@Test
	void enableWritesTheDefaultFilesAndRegistersTheCommand() {
		// Reading the files from disk rather than from the plug-in shows that enabling wrote them.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/RFTB/Config.yml"));
		assertEquals("lobby", config.getString("LobbyServer"));
		assertEquals(15, config.getInt("Points.Beast.Win"));
		assertEquals("Write an arena name!", YamlConfiguration.loadConfiguration(new File("plugins/RFTB/Messages.yml")).getString("Chat.WriteArenaName"));
		assertTrue(new File("plugins/RFTB/Arenas.yml").exists());

		Player player = join("Alex", false);
		player.chat("/rftb");
		assertEquals("Plugin development by PluginAuthor :)", last(player));
		server.dispatchCommand(server.getConsoleSender(), "rftb");
		assertTrue(server.getConsoleSender().getMessages().contains("§cYou can not execute RFTB command from the console!"));
	}

	@Test
	void disableSendsPlayersToSpawnAndPutsCobwebsBack() {
		releasedWithCobwebs();
		// kitWeb is placed by cal, while mapWeb is set straight on the block and only clicked, so
		// disabling must clear the first and leave the second a web.
		Block kitWeb = block(41, 64, 0), mapWeb = block(42, 64, 0);
		cal.place(kitWeb);
		mapWeb.setType(Material.WEB);
		cal.interact(Action.LEFT_CLICK_BLOCK, mapWeb);
		server.getPluginManager().disablePlugin(main);
		assertEquals(at(0.5, 64, 0.5), cal.getLocation());
		assertEquals(Material.WRITTEN_BOOK, cal.getInventory().getItem(0).getType());
		assertEquals(Material.AIR, kitWeb.getType());
		assertEquals(Material.WEB, mapWeb.getType());
	}

	@Test
	void aBroadcastLineEveryTwoMinutes() throws Exception {
		YamlConfiguration messages = file("Messages.yml");
		messages.set("Broadcast", Arrays.asList("&aVote for us!"));
		messages.save(new File("plugins/RFTB/Messages.yml"));
		restart();
		alex = join("Alex", false);
		// Nothing may arrive from tick 30 to tick 2410, and a line comes by tick 2430, which fits
		// a 2400-tick period: two minutes at 20 ticks a second.
		server.tick(30);
		assertEquals("§aVote for us!", last(alex));
		alex.getMessages().clear();
		server.tick(20 * 119);
		assertTrue(alex.getMessages().isEmpty());
		server.tick(20);
		assertEquals("§aVote for us!", last(alex));
	}

	@Test
	void theActionBarIsKeptForNewAndOldClients() throws Exception {
		// old joins on protocol 5, a 1.7 client, and gets its bar through BarAPI rather than
		// through a chat packet.
		CraftPlayer old = server.join("Old", 5, false), current = join("New", false);
		old.setFoodLevel(3);
		server.tick(30);
		assertEquals(20, old.getFoodLevel());
		assertNull(BarAPI.getMessage(old));
		current.getHandle().playerConnection.getSentPackets().clear();
		server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin("me/confuser/barapi/plugin.yml"));
		server.tick(30);
		assertEquals(Messages.abserver.replace("%server%", "server.ip"), BarAPI.getMessage(old));
		assertEquals("§cYou are playing on §nserver.ip", Example.actionBar(current));
		assertTrue(old.getHandle().playerConnection.getSentPackets().isEmpty());
	}
}
