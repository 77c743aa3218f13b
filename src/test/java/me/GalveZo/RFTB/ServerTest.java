package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ServerTest extends PluginTest {

	@Test
	void enableWritesTheDefaultFilesAndRegistersTheCommand() {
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
}
