/*
 * Drives the plug-in's /rftb commands through chat from test players and checks what each writes
 * under plugins/RFTB, what it replies and where it moves players. Each test starts from the empty
 * plugins folder and fresh server that PluginTest's setup builds. Players are added with join, and
 * arena() creates an arena, places its lobby at (10,64,10), its beast spawn at (100,64,0) and its
 * runners' spawn at (50,64,0), then reloads it. After a command the YAML files are read back from
 * disk with file(), so a check sees what was saved and not only what the plug-in holds in memory.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import example.Example;

class CommandTest extends PluginTest {

	@Test
	void configLobbyStoresTheSpawn() {
		CraftPlayer op = join("Alex", true);
		op.teleport(at(5, 70, -3));
		op.chat("/rftb config lobby");
		assertTrue(op.getMessages().contains("Lobby location set!"));
		assertEquals("world", file("Config.yml").getString("Spawn.World"));
		assertEquals(70, file("Config.yml").getDouble("Spawn.Y"));
		// Alex moves away before leaving so the last check means something: /rftb leave outside an
		// arena is expected to send him back to the stored spawn (5,70,-3), not leave him where he
		// stands.
		op.teleport(at(0, 64, 0));
		op.chat("/rftb leave");
		assertEquals(at(5, 70, -3), op.getLocation());
	}

	@Test
	void createWritesTheArenaAndListsIt() {
		CraftPlayer op = join("Alex", true);
		op.chat("/rftb config arena create a1");
		assertTrue(op.getMessages().contains("Arena created!"));
		// A new arena gets defaults of time 500, max players 10 and min players 2, and its name is
		// added to the Arenas list in Arenas.yml.
		assertEquals(500, file("Arenas/a1.yml").getInt("Time"));
		assertEquals(10, file("Arenas/a1.yml").getInt("MaxPlayers"));
		assertEquals(2, file("Arenas/a1.yml").getInt("MinPlayers"));
		assertEquals("[a1]", file("Arenas.yml").getStringList("Arenas").toString());
		op.chat("/rftb config arena time a1 200");
		assertTrue(op.getMessages().contains("Time set!"));
		assertEquals(200, file("Arenas/a1.yml").getInt("Time"));
	}

	@Test
	void positionsAreStoredForTheArena() {
		arena(join("Alex", true), "a1");
		YamlConfiguration yml = file("Arenas/a1.yml");
		// Each stored position is where the op stood when he sent the matching command, because
		// arena() teleports him before each one.
		assertEquals(10, yml.getDouble("Locations.Lobby.X"));
		assertEquals(100, yml.getDouble("Locations.Beast.X"));
		assertEquals(50, yml.getDouble("Locations.Runners.X"));
		assertEquals("world", yml.getString("Locations.Runners.World"));
	}

	@Test
	void numbersAreStoredOrRefused() {
		CraftPlayer op = join("Alex", true);
		op.chat("/rftb config arena create a1");
		op.chat("/rftb config arena minp a1 3");
		op.chat("/rftb config arena maxp a1 6");
		op.chat("/rftb config arena time a1 100");
		assertEquals(3, file("Arenas/a1.yml").getInt("MinPlayers"));
		assertEquals(6, file("Arenas/a1.yml").getInt("MaxPlayers"));
		assertEquals(100, file("Arenas/a1.yml").getInt("Time"));

		// Each of the next five commands is refused: a min or max below 2, a time below 100, a
		// missing number and a word in place of a number. The last two checks show that the
		// refused commands left the 3 and 100 stored above unchanged on disk.
		op.chat("/rftb config arena minp a1 1");
		assertTrue(op.getMessages().contains("The min players can not be less than 2"));
		op.chat("/rftb config arena maxp a1 1");
		assertTrue(op.getMessages().contains("The max players can not be less than 2"));
		op.chat("/rftb config arena time a1 99");
		assertTrue(op.getMessages().contains("The time can not be less than 100"));
		op.chat("/rftb config arena minp a1");
		assertTrue(op.getMessages().contains("§c/rftb config arena minp <arena> <minp>"));
		op.chat("/rftb config arena time a1 ten");
		assertTrue(op.getMessages().contains("§c/rftb config arena time <arena> <time>"));
		assertEquals(3, file("Arenas/a1.yml").getInt("MinPlayers"));
		assertEquals(100, file("Arenas/a1.yml").getInt("Time"));
	}

	@Test
	void reloadMakesTheArenaJoinable() {
		CraftPlayer op = join("Alex", true);
		Arena a1 = arena(op, "a1");
		// Reload is the last step of arena(). After it, a plain player's join adds her to the
		// arena's player list p and puts her at its lobby point (10,64,10).
		assertTrue(op.getMessages().contains("Arena reloaded!"));
		CraftPlayer bea = join("Bea", false);
		bea.chat("/rftb join a1");
		assertTrue(a1.p.contains(bea));
		assertEquals(at(10, 64, 10), bea.getLocation());
	}

	@Test
	void deleteRemovesFileAndListEntry() {
		CraftPlayer op = join("Alex", true);
		op.chat("/rftb config arena create a1");
		op.chat("/rftb config arena create a2");
		// a2 is created first so the test can show that the delete removes only a1's file and list
		// entry, and that getArena then returns null for a1.
		op.chat("/rftb config arena delete a1");
		assertTrue(op.getMessages().contains("Arena deleted!"));
		assertFalse(new File("plugins/RFTB/Arenas/a1.yml").exists());
		assertEquals("[a2]", file("Arenas.yml").getStringList("Arenas").toString());
		assertNull(main.ama.getArena("a1"));
	}

	@Test
	void configNeedsModOrOpAndANameOfAnArena() {
		CraftPlayer bea = join("Bea", false);
		bea.chat("/rftb config lobby");
		// Bea has no permission at first. Once RFTB.Mod is added, each level of the config command
		// is sent one argument short, and the last one names an arena that does not exist.
		assertEquals(Messages.nopermisos, last(bea));
		bea.addPermission("RFTB.Mod");
		bea.chat("/rftb config");
		assertTrue(bea.getMessages().contains("/rftb config (arena/lobby)"));
		bea.chat("/rftb config arena");
		assertTrue(bea.getMessages().contains("lobby, beast, runners, reload"));
		bea.chat("/rftb config arena lobby");
		assertTrue(bea.getMessages().contains("Write an arena name!"));
		bea.chat("/rftb config arena beast nowhere");
		assertTrue(bea.getMessages().contains("§cThe arena does not exist!"));
	}

	@Test
	void joinListsThePlayerAndTellsEveryone() {
		CraftPlayer op = join("Alex", true);
		Arena a1 = arena(op, "a1");
		CraftPlayer bea = join("Bea", false);
		op.chat("/rftb join a1");
		bea.chat("/rftb join a1");
		assertEquals("a1", main.ama.plarena.get(bea));
		assertEquals(at(10, 64, 10), bea.getLocation());
		// The op joins first and Bea second, so the op's action bar shows a count of 2 against the
		// default maximum of 10.
		assertEquals("Map - §ca1 §r 2/10", Example.actionBar(op));
		bea.teleport(at(0, 64, 0));
		// A second join by a player who is already listed moves her back to the lobby point but
		// does not add her again, so p stays at 2.
		bea.chat("/rftb join a1");
		assertEquals(at(10, 64, 10), bea.getLocation());
		assertEquals(2, a1.p.size());
	}

	@Test
	void joinRefusals() throws Exception {
		CraftPlayer op = join("Alex", true);
		op.chat("/rftb join nowhere");
		assertTrue(op.getMessages().contains(Messages.arenanotexist));
		// LeerArena is called for a name never set up with the config commands, and joining that
		// name gives noconfig instead of arenanotexist.
		main.ama.LeerArena("unset");
		op.chat("/rftb join unset");
		assertTrue(op.getMessages().contains(Messages.noconfig));
		Arena a0 = arena(op, "a0");
		YamlConfiguration yml = file("Arenas/a0.yml");
		// The beast spawn is pointed at a world named nether, which this server never creates.
		// After a reload, the join fails and the op is not added to a0.
		yml.set("Locations.Beast.World", "nether");
		yml.save(new File("plugins/RFTB/Arenas/a0.yml"));
		op.chat("/rftb config arena reload a0");
		op.chat("/rftb join a0");
		assertFalse(a0.p.contains(op));

		arena(op, "a1");
		// With max players set to 2, Cal, a plain third player, is refused as full. Dan, given
		// RFTB.VIP1, still gets in as a third.
		op.chat("/rftb config arena maxp a1 2");
		op.chat("/rftb config arena reload a1");
		CraftPlayer bea = join("Bea", false), cal = join("Cal", false), vip = join("Dan", false);
		op.chat("/rftb join a1");
		bea.chat("/rftb join a1");
		cal.chat("/rftb join a1");
		assertTrue(cal.getMessages().contains(Messages.arenallena));
		vip.addPermission("RFTB.VIP1");
		vip.chat("/rftb join a1");
		assertEquals("a1", main.ama.plarena.get(vip));

		// 640 ticks is 32 seconds, more than the 30-second countdown that the second join started,
		// so a1 is in play. After that, even a VIP1 join is refused with arenaempezada.
		server.tick(20 * 32);
		assertTrue(main.ama.getArena("a1").enjuego);
		cal.addPermission("RFTB.VIP1");
		cal.chat("/rftb join a1");
		assertTrue(cal.getMessages().contains(Messages.arenaempezada));
	}

	@Test
	void leaveInAndOutOfAnArena() {
		CraftPlayer op = join("Alex", true);
		op.chat("/rftb config lobby");
		Arena a1 = arena(op, "a1");
		CraftPlayer bea = join("Bea", false);
		bea.chat("/rftb join a1");
		// The inventory is cleared before leaving, so the book in slot 0 and the money line on the
		// sidebar prove that leave hands out the lobby kit and sidebar again. The expected spot
		// (0.5,64,0.5) is where Alex stood when he set the lobby.
		bea.getInventory().clear();
		bea.chat("/rftb leave");
		assertFalse(a1.p.contains(bea));
		assertFalse(main.ama.estaJugando(bea));
		assertEquals(at(0.5, 64, 0.5), bea.getLocation());
		assertEquals(Material.WRITTEN_BOOK, bea.getInventory().getItem(0).getType());
		assertTrue(bea.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores().containsKey(Messages.sbdinero));

		// Leaving when not in any arena still teleports the player to the lobby and refills the
		// kit, with the compass back in slot 8.
		bea.teleport(at(30, 64, 30));
		bea.getInventory().clear();
		bea.chat("/rftb leave");
		assertEquals(at(0.5, 64, 0.5), bea.getLocation());
		assertEquals(Material.COMPASS, bea.getInventory().getItem(8).getType());
	}
}
