/*
 * Plays rounds on arena a1 and checks the rules the plug-in applies while players wait and play:
 * checkpoint beacons, zapper shots, cobwebs, chest views, damage, building, dropping, commands,
 * falling out of the world, death and quitting. Each phase is reached by ticking the server.
 * PluginTest.countdownTo(n) ticks 5 + 20*(30-n) after the join that starts the countdown, so
 * countdownTo(-5) runs 705 ticks, and released() ticks to -15, after the beast has been let out.
 * The tick count chosen therefore decides which phase a check runs in.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class InGameTest extends PluginTest {

	/**
	 * Tags.show spawns a Bat with the checkpoint's name, so the list of every Bat in the world is
	 * the list of checkpoint tags; this holds only while nothing else spawns bats.
	 */
	List<Entity> tags() {
		List<Entity> tags = new ArrayList<Entity>();
		for (Entity e : server.getWorld("world").getEntities()) {
			if (e instanceof Bat) { tags.add(e); }
		}
		return tags;
	}

	@Test
	void checkpointsAreSetByBeaconsAndUsedOnce() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		joinAll(alex, bea);
		countdownTo(5);
		alex.getInventory().setHeldItemSlot(0);
		// countdownTo(5) runs 505 ticks, so the round has not started yet. Placing from slot 0 is
		// therefore cancelled with denycp, and the block stays air.
		assertTrue(alex.place(block(51, 64, 0)).isCancelled());
		assertEquals(Messages.denycp, last(alex));
		assertEquals(Material.AIR, block(51, 64, 0).getType());

		// Six more seconds pass the release at zero. The beast is chosen by the plug-in, so the
		// runner is whichever of the two is not bestia.
		server.tick(20 * 6);
		Block spot = block(52, 64, 0);
		CraftPlayer runner = a1.bestia == alex ? bea : alex;
		runner.getInventory().setHeldItemSlot(0);
		// Slot 0 is filled with the plug-in's own CheckPoint item, so the placement does not
		// depend on what the kit put there.
		runner.getInventory().setItem(0, main.ama.CheckPoint);
		runner.place(spot);
		assertTrue(runner.getMessages().contains(Messages.cpset));
		assertEquals(runner.getName(), ((Bat) tags().get(0)).getCustomName());
		assertTrue(((Bat) tags().get(0)).isCustomNameVisible());
		// One tick after the placement the block is gone and slot 0 holds a nether star, which the
		// left clicks below use.
		server.tick(1);
		assertEquals(Material.AIR, spot.getType());
		assertEquals(Material.NETHER_STAR, runner.getInventory().getItem(0).getType());

		runner.teleport(at(80, 64, 0));
		// The left click takes the runner back to the block's location and uses the item up. Given
		// volvercp again with no checkpoint left, the runner gets the nohavecp reply.
		runner.interact(Action.LEFT_CLICK_AIR, null);
		assertEquals(spot.getLocation(), runner.getLocation());
		assertNull(runner.getInventory().getItem(0));
		runner.getInventory().setItem(0, main.ama.volvercp);
		runner.interact(Action.LEFT_CLICK_AIR, null);
		assertEquals(Messages.nohavecp, last(runner));
	}

	@Test
	void zappersShootAndHitRunnersOnlyAfterTheRelease() {
		players();
		// 250 points pay 200 for two zappers (slot 37) and 50 for the beast pass (slot 53), so Bea
		// is the beast and holds the zapper in slot 2.
		Points.darPuntos(bea, 250);
		buy(bea, 2, 37);
		buy(bea, 2, 53);
		joinAll(alex, cal, bea);
		countdownTo(-5);
		bea.getInventory().setHeldItemSlot(2);
		// At -5 the beast is still held back and the shot is cancelled. Ten seconds later, past
		// the beast's release, it goes through and a snowball appears.
		assertTrue(bea.interact(Action.RIGHT_CLICK_AIR, null).isCancelled());
		server.tick(20 * 10);
		alex.teleport(at(50, 64, 6));
		cal.teleport(at(52.5, 64, 0));
		assertFalse(bea.interact(Action.RIGHT_CLICK_AIR, null).isCancelled());
		assertTrue(server.getWorld("world").getEntities().stream().anyMatch(e -> e instanceof Snowball));
		server.tick(10);
		// The test expects the shot to reach Alex, six blocks to the side, who loses 5 health and
		// gains four effects, while Cal, 2.5 blocks along, is untouched. usos counts uses left, so
		// the gun that starts at 2 now holds 1.
		assertEquals(15, alex.getHealth());
		assertEquals(4, alex.getActivePotionEffects().size());
		assertTrue(cal.getActivePotionEffects().isEmpty());
		assertEquals(1, (int) main.eventos.usos.get(bea.getItemInHand()));

		// Attacking Alex spends the zapper's last use. Cal is the one who loses 5 health and is
		// blinded, and the spent zapper leaves the hand as air.
		bea.attack(alex);
		assertEquals(15, cal.getHealth());
		assertTrue(cal.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.BLINDNESS));
		assertEquals(Material.AIR, bea.getItemInHand().getType());
	}

	@Test
	void cobwebsArePlacedClearedAndRemoved() {
		releasedWithCobwebs();
		block(40, 64, 0).setType(Material.STONE);
		// A cobweb cannot go into the stone block at 40 but can go into the air block at 41, which
		// is then listed in a1.telas. A left click leaves a listed web in place.
		assertTrue(cal.place(block(40, 64, 0)).isCancelled());
		assertFalse(cal.place(block(41, 64, 0)).isCancelled());
		assertTrue(a1.telas.contains(block(41, 64, 0)));
		cal.interact(Action.LEFT_CLICK_BLOCK, block(41, 64, 0));
		assertEquals(Material.WEB, block(41, 64, 0).getType());

		// A web that no player placed is cleared by a left click and is back within 100 ticks.
		block(42, 64, 0).setType(Material.WEB);
		cal.interact(Action.LEFT_CLICK_BLOCK, block(42, 64, 0));
		assertEquals(Material.AIR, block(42, 64, 0).getType());
		server.tick(100);
		assertEquals(Material.WEB, block(42, 64, 0).getType());

		// The beast leaving ends the round. After 12 seconds, longer than the ending, the web
		// placed at 41 has been taken away.
		bea.chat("/rftb leave");
		server.tick(20 * 12);
		assertEquals(Material.AIR, block(41, 64, 0).getType());
	}

	@Test
	void chestsOpenCopies() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		Block block = block(20, 64, 20);
		block.setType(Material.CHEST);
		((Chest) block.getState()).getInventory().setItem(4, new ItemStack(Material.COOKIE, 3));
		// Outside a round Bea, who is not an op, gets a 54-slot view instead of the chest, and
		// clicking it leaves the chest's cookies where they were. Op Alex's click is not
		// cancelled.
		assertTrue(bea.interact(Action.RIGHT_CLICK_BLOCK, block).isCancelled());
		assertEquals(54, bea.getOpenInventory().getSize());
		bea.click(4);
		assertEquals(new ItemStack(Material.COOKIE, 3), ((Chest) block.getState()).getInventory().getItem(4));
		assertFalse(alex.interact(Action.RIGHT_CLICK_BLOCK, block).isCancelled());

		joinAll(alex, bea);
		// While a player waits in the arena a chest opens nothing. After the release at -1, a
		// 27-slot view opens with the cookies in slot 4.
		assertTrue(alex.interact(Action.RIGHT_CLICK_BLOCK, block).isCancelled());
		assertNull(alex.getOpenInventory());
		countdownTo(-1);
		alex.interact(Action.RIGHT_CLICK_BLOCK, block);
		assertEquals(27, alex.getOpenInventory().getSize());
		assertEquals(Material.COOKIE, alex.getOpenInventory().getItem(4).getType());
	}

	@Test
	void damageBuildingAndDropRules() {
		players();
		// Outside a round damage is undone, so health stays 20. Placing needs RFTB.Build, and
		// without it Bea cannot break the block Cal placed.
		bea.damage(5);
		assertEquals(20, bea.getHealth());
		cal.getInventory().setItem(7, new ItemStack(Material.STONE, 2));
		cal.getInventory().setHeldItemSlot(7);
		assertTrue(cal.place(block(30, 64, 0)).isCancelled());
		cal.addPermission("RFTB.Build");
		assertFalse(cal.place(block(30, 64, 0)).isCancelled());
		assertTrue(bea.breakBlock(block(30, 64, 0)).isCancelled());

		joinAll(alex, bea);
		countdownTo(2);
		// At countdown 2, damage is still undone. Three seconds later, after the release, the
		// runner takes 5, but still none from falling.
		bea.damage(5);
		assertEquals(20, bea.getHealth());
		server.tick(20 * 3);
		CraftPlayer runner = a1.bestia == alex ? bea : alex;
		runner.damage(5);
		assertEquals(15, runner.getHealth());
		runner.damage(5, DamageCause.FALL);
		assertEquals(15, runner.getHealth());
		alex.getInventory().setItem(7, new ItemStack(Material.STONE, 2));
		alex.getInventory().setHeldItemSlot(7);
		// During the round even op Alex may not place, break or drop.
		assertTrue(alex.place(block(31, 64, 0)).isCancelled());
		assertTrue(alex.breakBlock(block(30, 64, 0)).isCancelled());
		assertTrue(alex.drop().isCancelled());
	}

	@Test
	void onlyAllowedCommandsInGame() {
		alex = join("Alex", true);
		bea = join("Bea", false);
		joinAll(alex, bea);
		bea.chat("/spawn");
		// In an arena other commands get denycommand while /rftb still runs. '/ spawn', with a
		// space, is not caught and falls through to the server's unknown-command reply, which Cal,
		// outside any arena, also gets for /spawn.
		assertEquals(Messages.denycommand, last(bea));
		bea.chat("/rftb");
		assertEquals("Plugin development by PluginAuthor :)", last(bea));
		bea.chat("/ spawn");
		assertEquals("Unknown command. Type \"/help\" for help.", last(bea));
		cal = join("Cal", false);
		cal.chat("/spawn");
		assertEquals("Unknown command. Type \"/help\" for help.", last(cal));
	}

	/** Falls from where the player stands to below Y -15, one block at a time. */
	static void fall(CraftPlayer player) {
		// From Y 64 with no teleport, the last move goes from -16 to -17. A teleport by the
		// plug-in makes the player's Y differ from y, which ends the loop at once.
		for (double y = player.getLocation().getY(); y > -17 && player.getLocation().getY() == y; y--) {
			player.move(player.getLocation().add(0, -1, 0));
		}
	}

	@Test
	void fallingBelowTheWorld() {
		players();
		joinAll(alex, bea);
		fall(cal);
		// Cal, in no arena, is sent to the lobby spawn. Alex, falling during the countdown, is
		// sent to the arena lobby (10,64,10).
		assertEquals(at(0.5, 64, 0.5), cal.getLocation());

		countdownTo(10);
		fall(alex);
		assertEquals(at(10, 64, 10), alex.getLocation());
		// 405 + 500 ticks equals countdownTo(-15), so the beast is out. A falling beast comes back
		// to (50,64,0), while a falling runner is dropped from corredores.
		server.tick(20 * 25);
		CraftPlayer beast = (CraftPlayer) a1.bestia, runner = beast == alex ? bea : alex;
		fall(beast);
		assertEquals(at(50, 64, 0), beast.getLocation());
		fall(runner);
		assertFalse(a1.corredores.contains(runner));
	}

	@Test
	void deathLeavesNothingAndRespawnsAtSpawn() {
		List<PlayerDeathEvent> deaths = new ArrayList<PlayerDeathEvent>();
		// The listener is registered under main so every death event is recorded, which lets the
		// test check its message and drops after the beast Bea deals runner Cal 30 damage.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void seen(PlayerDeathEvent e) { deaths.add(e); }
		}, main);
		released(true);
		cal.damage(30, bea);
		assertNull(deaths.get(0).getDeathMessage());
		assertTrue(deaths.get(0).getDrops().isEmpty());
		assertTrue(alex.getMessages().contains(Messages.muerecorredorporbestia.replace("%p%", "Cal")));
		// The beast gets 1 point for the kill. One tick later Cal is back at the lobby spawn with
		// full health, the book and the money sidebar, and is no longer playing.
		assertEquals(1, points(bea));
		server.tick(1);
		assertEquals(20, cal.getHealth());
		assertEquals(at(0.5, 64, 0.5), cal.getLocation());
		assertEquals(Material.WRITTEN_BOOK, cal.getInventory().getItem(0).getType());
		assertTrue(sidebar(cal).containsKey(Messages.sbdinero));
		assertFalse(main.ama.estaJugando(cal));
	}

	@Test
	void quittingMidRoundLeavesTheArena() {
		released(true);
		// A runner quitting is taken out of the arena. Once Alex, the last runner, quits too, the
		// round starts ending (estaacabando).
		server.quit(cal);
		assertFalse(a1.p.contains(cal));
		assertFalse(main.ama.estaJugando(cal));
		server.quit(alex);
		assertTrue(a1.estaacabando);
	}
}
