/*
 * Follows a round of a1 from the countdown through the release to each way it ends, then checks
 * join signs and rank teams around it. PluginTest.countdownTo(n) ticks 5 + 20*(30-n) after the
 * join that starts the countdown, so countdownTo(29) runs 25 ticks, just after the count begins,
 * and countdownTo(-1) runs 625 ticks, just after it reaches zero. released() buys Bea the beast
 * pass and ticks to -15, so she is the beast and is already out. backAtSpawnAndReady is the shared
 * ending check.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;

import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import example.Example;

class RoundTest extends PluginTest {

	@Test
	void countdownShowsChatActionBarAndSidebar() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		joinAll(alex, bea);
		// After 85 ticks no 26-second message has been sent. Twenty ticks later, the 25-second
		// line is the last chat message, the action bar shows it, and the sidebar has switched to
		// the game lines.
		countdownTo(26);
		assertFalse(bea.getMessages().contains("§eThe game will start in 26s!"));
		server.tick(20);
		assertEquals("§eThe game will start in 25s!", last(bea));
		assertEquals("§cGame starting in §r25s", Example.actionBar(bea));
		assertTrue(sidebar(bea).containsKey(Messages.sbcorredores));
		assertTrue(sidebar(bea).containsKey("§ba1"));
	}

	@Test
	void tooFewPlayersResetEveryoneToTheLobby() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		joinAll(alex, bea);
		countdownTo(28);
		// Alex leaving at 28 drops the count below the minimum of 2. Within a second the countdown
		// stops with nominpl, and Bea is reset at the arena lobby with the paper item and the
		// money sidebar back.
		alex.chat("/rftb leave");
		server.tick(20);
		assertTrue(bea.getMessages().contains(Messages.nominpl));
		assertFalse(a1.empezando);
		assertEquals(at(10, 64, 10), bea.getLocation());
		assertEquals(Material.PAPER, bea.getInventory().getItem(5).getType());
		assertTrue(sidebar(bea).containsKey(Messages.sbdinero));
	}

	@Test
	void theBeastPassGoesFirstAndIsCharged() {
		players();
		// Cal gets 260 and spends 200 on two zappers. The pass is charged when it makes him the
		// beast, leaving 10 (260 - 200 - 50).
		Points.darPuntos(cal, 260);
		buy(cal, 2, 53);
		buy(cal, 2, 37);
		joinAll(alex, bea, cal);
		countdownTo(29);
		assertEquals(cal, a1.bestia);
		assertEquals(10, points(cal));
		assertTrue(alex.getMessages().contains(Messages.paseb.replace("%b%", "Cal")));
		assertEquals(Material.DIAMOND_HELMET, cal.getInventory().getHelmet().getType());
		assertEquals("§cPlayer tracker", cal.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(Material.DIAMOND_SWORD, cal.getInventory().getItem(1).getType());
		// Two zappers give gun2 in slot 2 with 2 uses in usos, and the beast is not among the
		// corredores.
		assertEquals(main.tiendabestia.gun2, cal.getInventory().getItem(2));
		assertEquals(2, (int) main.eventos.usos.get(cal.getInventory().getItem(2)));
		assertFalse(a1.corredores.contains(cal));
	}

	@Test
	void withoutAPassTheBeastIsNotTheLastPick() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		joinAll(alex, bea);
		countdownTo(29);
		// With no pass and these two players, Bea is the beast and gets gun1 with one use.
		assertEquals(bea, a1.bestia);
		assertEquals(main.tiendabestia.gun1, bea.getInventory().getItem(2));
		assertEquals(1, (int) main.eventos.usos.get(bea.getInventory().getItem(2)));
	}

	@Test
	void checkpointsAndKitsByRankAtThirtyAndForALateJoiner() {
		players();
		CraftPlayer dan = join("Dan", false);
		bea.addPermission("RFTB.VIP");
		Points.darPuntos(cal, 80);
		buy(cal, 1, 0);
		Points.darPuntos(dan, 50);
		buy(dan, 2, 53);
		joinAll(alex, cal, dan);
		countdownTo(28);
		// Dan holds the pass and is the beast. Checkpoint beacons go by rank: op Alex gets 5 and
		// plain Cal gets 1 plus his 4 kit cobwebs. Bea, with RFTB.VIP, joins after the countdown
		// has passed 30 and still gets her 3.
		assertEquals(5, count(alex, Material.BEACON));
		assertEquals(1, count(cal, Material.BEACON));
		assertEquals(4, count(cal, Material.WEB));
		bea.chat("/rftb join a1");
		assertEquals(3, count(bea, Material.BEACON));
	}

	@Test
	void releaseMovesRunnersThenTheDisguisedBeast() {
		players();
		Points.darPuntos(bea, 150);
		buy(bea, 2, 53);
		// Slot 0 of the beast shop is the creeper skin that the disguise check below expects.
		buy(bea, 2, 0);
		joinAll(alex, cal, bea);
		countdownTo(-1);
		// At -1 the runners are at their spawn and the beast at hers, (100,64,0). The world is set
		// to hard, time 0 and no storm.
		assertTrue(a1.enjuego);
		assertEquals(at(50, 64, 0), alex.getLocation());
		assertEquals(at(50, 64, 0), cal.getLocation());
		assertEquals(at(100, 64, 0), bea.getLocation());
		assertEquals(Difficulty.HARD, server.getWorld("world").getDifficulty());
		assertEquals(0, server.getWorld("world").getTime());
		assertFalse(server.getWorld("world").hasStorm());
		assertEquals("corredores", alex.getScoreboard().getPlayerTeam(cal).getName());
		// 14 seconds later (-15), the beast is moved to the runners' spawn. Each runner sees her
		// disguised as a creeper named with beasttag, and her skin entry is removed. After that,
		// tiempo drops by one per second.
		server.tick(20 * 14);
		assertEquals(at(50, 64, 0), bea.getLocation());
		for (Player runner : new Player[] { alex, cal }) {
			Disguise disguise = DisguiseAPI.getDisguise(runner, bea);
			assertEquals(DisguiseType.CREEPER, disguise.getType());
			assertEquals("Bea " + Messages.beasttag, disguise.getWatcher().getCustomName());
		}
		assertFalse(main.ama.skin.containsKey(bea));
		int time = a1.tiempo;
		server.tick(40);
		assertEquals(time - 2, a1.tiempo);
		assertEquals("bestia", alex.getScoreboard().getPlayerTeam(bea).getName());
		assertEquals(" " + Messages.beasttag, alex.getScoreboard().getPlayerTeam(bea).getSuffix());
	}

	@Test
	void inGameTheExpBarCompassAndTimerFollowTheRound() {
		released(true);
		alex.teleport(at(100, 64, 0));
		cal.teleport(at(60, 64, 0));
		server.tick(20);
		// Bea stands at the runners' spawn, so Cal at 60 is nearer to her than Alex at 100, and
		// her compass points at Cal. The sidebar shows tiempo + 1 both times, one second behind
		// tiempo.
		assertEquals(0.4f, alex.getExp(), 0.001);
		assertEquals(at(60, 64, 0), bea.getCompassTarget());
		int time = a1.tiempo;
		assertTrue(sidebar(alex).containsKey("§c" + (time + 1)));
		server.tick(40);
		assertEquals(time - 2, a1.tiempo);
		assertTrue(sidebar(alex).containsKey("§c" + (time - 1)));
	}

	/** After the ending's ten seconds everyone is at spawn and the arena is ready again. */
	void backAtSpawnAndReady(String broadcast) {
		// Twelve seconds cover the ten-second ending. The arena then empties, leaves both game
		// states and takes a new join.
		server.tick(20 * 12);
		assertTrue(alex.getMessages().contains(broadcast.replace("%map%", "a1")));
		assertEquals(at(0.5, 64, 0.5), alex.getLocation());
		assertTrue(a1.p.isEmpty());
		assertFalse(a1.enjuego || a1.empezando);
		alex.chat("/rftb join a1");
		assertTrue(a1.p.contains(alex));
	}

	@Test
	void timeOutLetsTheRunnersWin() {
		released(true);
		// 102 seconds run out the time of 100 set by joinAll, and each runner ends with 5 points.
		server.tick(20 * 102);
		assertEquals(5, points(alex));
		assertEquals(5, points(cal));
		backAtSpawnAndReady(Messages.cgb);
	}

	@Test
	void theBeastDyingOrLeavingLetsTheRunnersWin() {
		released(true);
		// The runner who kills the beast ends with 20 points and the other runner with 5.
		bea.damage(30, alex);
		assertEquals(20, points(alex));
		assertEquals(5, points(cal));
		assertTrue(cal.getMessages().contains(Messages.muerebestiaporcorredor.replace("%p%", "Alex")));
		backAtSpawnAndReady(Messages.cgb);

		// The second round reuses a1 and the same players, and the beast leaving also ends it in
		// the runners' favour.
		released(false);
		bea.chat("/rftb leave");
		server.tick(20);
		assertTrue(a1.estaacabando);
		backAtSpawnAndReady(Messages.cgb);
	}

	@Test
	void noRunnersLeftLetsTheBeastWin() {
		released(false);
		// The beast gets 1 for the kill and 15 more within two seconds, for 16. In the next round
		// the pass is paid from the 50 given, and the runner leaving adds 15 at once: 16 + 15 =
		// 31.
		alex.damage(30, bea);
		assertEquals(1, points(bea));
		server.tick(40);
		assertEquals(16, points(bea));
		backAtSpawnAndReady(Messages.bgc);

		released(false);
		alex.chat("/rftb leave");
		assertEquals(31, points(bea));
		backAtSpawnAndReady(Messages.bgc);
	}

	@Test
	void joinSignsShowTheArenaJoinAndGoOnBreaking() throws Exception {
		alex = join("Alex", true);
		bea = join("Bea", false);
		// With no players passed, joinAll only sets up and reloads a1.
		joinAll();
		org.bukkit.block.Block block = server.getWorld("world").getBlockAt(3, 64, 3);
		// One tick after a sign is written as [RFTB] / a1, it reads a1, 0/10, stesp and signjoin.
		// A right click on it joins the player, and the count line follows.
		alex.writeSign(block, "[RFTB]", "a1");
		server.tick(1);
		org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
		assertEquals("a1", sign.getLine(0));
		assertEquals("0/10", sign.getLine(1));
		assertEquals(Messages.stesp, sign.getLine(2));
		assertEquals(Messages.signjoin, sign.getLine(3));
		bea.interact(org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK, block);
		assertTrue(a1.p.contains(bea));
		assertEquals("1/10", ((org.bukkit.block.Sign) block.getState()).getLine(1));

		// After the plug-in restarts and a1 is reloaded, its one sign is read back from the arena
		// file.
		restart();
		server.tick(5);
		alex.chat("/rftb config arena reload a1");
		server.tick(20);
		assertEquals(1, main.ama.getArena("a1").carteles.size());

		// Bea, who is not an op, cannot break the sign. Alex can, and the sign then leaves
		// carteles and its entry is removed from the file.
		bea.breakBlock(block);
		assertEquals(Material.SIGN_POST, block.getType());
		alex.breakBlock(block);
		assertTrue(alex.getMessages().contains(Messages.signdeleted));
		assertTrue(main.ama.getArena("a1").carteles.isEmpty());
		assertNull(file("Arenas/a1.yml").getString("Signs.1.World"));
	}

	@Test
	void rankTeamsAroundTheRound() {
		bea = join("Bea", false);
		bea.addPermission("RFTB.VIP2");
		alex = join("Alex", true);
		// Rank prefixes are set on both boards: Alex's shows Bea's VIP2 prefix, and Bea's shows
		// Alex's op prefix.
		assertEquals(Messages.vip2, alex.getScoreboard().getPlayerTeam(bea).getPrefix());
		assertEquals(Messages.op, bea.getScoreboard().getPlayerTeam(alex).getPrefix());
		cal = join("Cal", false);
		joinAll(alex, bea);
		countdownTo(-1);
		Player runner = a1.bestia == alex ? bea : alex;
		// Even on the board of Cal, who is outside the round, the runner is in team corredores
		// from the start and the beast is in bestia after the release. Within five seconds of the
		// beast leaving, the rank prefixes are back.
		assertEquals("corredores", cal.getScoreboard().getPlayerTeam(runner).getName());
		server.tick(20 * 14);
		assertEquals("bestia", cal.getScoreboard().getPlayerTeam(a1.bestia).getName());
		a1.bestia.chat("/rftb leave");
		server.tick(20 * 5);
		assertEquals(Messages.vip2, cal.getScoreboard().getPlayerTeam(bea).getPrefix());
		assertEquals(Messages.op, cal.getScoreboard().getPlayerTeam(alex).getPrefix());
	}
}
