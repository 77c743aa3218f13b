/*
 * Edits Config.yml and Messages.yml on disk, restarts the plug-in and checks that a game then uses
 * the edited points, allowed commands and texts. It also checks what the plug-in shows once keys
 * are removed.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import example.Example;

/** In a class of its own: the edited texts stay in the plug-in's static fields for the rest of the run. */
class SettingsTest extends PluginTest {

	@Test
	void editedSettingsAndTextsAreUsedAfterARestart() throws Exception {
		YamlConfiguration config = file("Config.yml");
		config.set("Points.Runner.Win", 7);
		config.set("AllowedCommands", Arrays.asList("/msg"));
		// Setting null removes the key from the file, so the plug-in must cope with ServerName and
		// DenyCommand being missing.
		config.set("ServerName", null);
		config.save(new File("plugins/RFTB/Config.yml"));
		YamlConfiguration messages = file("Messages.yml");
		messages.set("Chat.WriteArenaName", "&6Which arena?");
		messages.set("Chat.DenyCommand", null);
		messages.save(new File("plugins/RFTB/Messages.yml"));
		players();
		restart();
		assertEquals("§cYou are playing on §ntest", Example.actionBar(cal));
		released(true);
		cal.chat("/rftb join");
		assertTrue(cal.getMessages().contains("§6Which arena?"));
		// /msg is allowed now and passes through to the server, which has no such command; /spawn
		// is not listed and is refused.
		cal.chat("/msg Bea hi");
		assertEquals("Unknown command. Type \"/help\" for help.", last(cal));
		cal.chat("/spawn");
		assertEquals("§cYou can not execute commands in game!", last(cal));
		server.tick(20 * 102);
		assertEquals(7, points(cal));
	}
}
