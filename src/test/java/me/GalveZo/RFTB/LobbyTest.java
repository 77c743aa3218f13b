/*
 * Checks what a player meets in the lobby outside any round: the teleport to the stored lobby, the
 * sidebar, rank prefixes, the action bar, the lobby kit, and what each kit item opens or does.
 * Purchases go through PluginTest.buy, which right-clicks kit slot 2 (beast shop) or 1 (kit shop)
 * and then clicks a menu slot. Points are added with Points.darPuntos and read back with points(),
 * so each price can be traced as a difference in points.
 */
package me.GalveZo.RFTB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import example.Example;

class LobbyTest extends PluginTest {

	/**
	 * Each lobby item is used by holding its kit slot and right-clicking air.
	 */
	static void use(CraftPlayer player, int slot) {
		player.getInventory().setHeldItemSlot(slot);
		player.interact(Action.RIGHT_CLICK_AIR, null);
	}

	@Test
	void aJoiningPlayerGetsTheLobby() {
		CraftPlayer alex = join("Alex", true);
		// Until /rftb config lobby has been run, a joining op is told the lobby location is
		// missing and which command sets it.
		assertTrue(alex.getMessages().contains("§cThe lobby server location is break!!!!!"));
		assertTrue(alex.getMessages().contains("§cUse '/rftb config lobby'"));
		alex.teleport(at(7, 65, 7));
		alex.chat("/rftb config lobby");
		// Points are given to Bea's name before she joins, so the sidebar she gets on joining
		// shows §e42 straight away.
		Points.pp.getAPI().give("Bea", 42);
		CraftPlayer bea = server.join("Bea", 47, false);
		bea.addPermission("RFTB.VIP1");
		assertEquals(at(7, 65, 7), bea.getLocation());
		Map<String, Integer> sidebar = bea.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores();
		// The expected list follows the sidebar map's key order. The blank-looking keys differ
		// only in their number of spaces, which keeps them apart as map keys.
		assertEquals(Arrays.asList(" ", Messages.sbdinero, "§e42", "  ", Messages.sbrango, "§c     ", "", Messages.sbskin, "§dN/A",
				"     ", Messages.sbkit, "§aN/A", "       ", Messages.sbserver, "§bserver.ip"), Arrays.asList(sidebar.keySet().toArray()));
		assertEquals(Messages.op, bea.getScoreboard().getPlayerTeam(alex).getPrefix());
		assertEquals("§cYou are playing on §nserver.ip", Example.actionBar(bea));
		assertEquals(Material.COMPASS, bea.getInventory().getItem(8).getType());
	}

	@Test
	void theLobbyKitStaysPutOutsideCreative() {
		CraftPlayer bea = join("Bea", false);
		ItemStack[] kit = bea.getInventory().getContents();
		// Slots 3, 6 and 7 are empty; the others hold the book, feather, skull, seeds, paper and
		// compass.
		assertEquals(Arrays.asList(Material.WRITTEN_BOOK, Material.FEATHER, Material.SKULL_ITEM, null, Material.SEEDS, Material.PAPER, null, null, Material.COMPASS),
				Arrays.asList(kit[0].getType(), kit[1].getType(), kit[2].getType(), kit[3], kit[4].getType(), kit[5].getType(), kit[6], kit[7], kit[8].getType()));
		assertEquals(Messages.libroletra, ((BookMeta) kit[0].getItemMeta()).getPages());
		// For each filled slot, dropping and clicking are cancelled. Once Bea is in creative mode,
		// both go through.
		for (int slot : new int[] { 0, 1, 2, 4, 5, 8 }) {
			bea.getInventory().setHeldItemSlot(slot);
			assertTrue(bea.drop().isCancelled());
			assertTrue(bea.click(slot).isCancelled());
		}
		bea.setGameMode(GameMode.CREATIVE);
		assertFalse(bea.click(5).isCancelled());
		assertFalse(bea.drop().isCancelled());
	}

	@Test
	void theMapSelectorShowsArenasAndJoinsOrLeaves() {
		CraftPlayer alex = join("Alex", true);
		alex.chat("/rftb config lobby");
		arena(alex, "a1");
		CraftPlayer bea = join("Bea", false), cal = join("Cal", false);
		bea.chat("/rftb join a1");
		// Slot 5 opens the map menu. a1, with only Bea waiting, shows as a carpet of durability 0
		// with the stesp lore and 1/10, and clicking it joins Cal.
		use(cal, 5);
		assertEquals(Messages.mapmenu, cal.getOpenInventory().getTitle());
		ItemStack carpet = cal.getOpenInventory().getItem(0);
		assertEquals(Material.CARPET, carpet.getType());
		assertEquals(0, carpet.getDurability());
		assertEquals(Arrays.asList(Messages.stesp, "§71/10"), carpet.getItemMeta().getLore());
		cal.click(0);
		assertEquals("a1", main.ama.plarena.get(cal));
		use(alex, 5);
		// With two players, the minimum, a1 shows durability 2 and the stemp lore. Slot 17 of the
		// same menu takes Bea out of her arena.
		assertEquals(2, alex.getOpenInventory().getItem(0).getDurability());
		assertEquals(Messages.stemp, alex.getOpenInventory().getItem(0).getItemMeta().getLore().get(0));
		use(bea, 5);
		bea.click(17);
		assertFalse(main.ama.estaJugando(bea));
	}

	@Test
	void theBeastShopSellsSkinsZappersAndThePass() {
		CraftPlayer bea = join("Bea", false);
		// The pass in slot 53 fails with no points. The Mushroom Cow skin in slot 1 uses up
		// exactly the 100 given, and slot 36 still adds one zapper at 0 points. The pass is not
		// charged on purchase, so points stay at the 50 given; RoundTest shows the charge when the
		// pass makes its holder the beast.
		buy(bea, 2, 53);
		assertEquals(Messages.notenoughmoney, last(bea));
		Points.darPuntos(bea, 100);
		buy(bea, 2, 1);
		assertEquals("Mushroom Cow", main.ama.skin.get(bea));
		assertEquals(0, points(bea));
		assertTrue(bea.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores().containsKey("§dMushroom Cow"));
		buy(bea, 2, 36);
		assertEquals(1, (int) main.eventos.zaper.get(bea));
		Points.darPuntos(bea, 50);
		buy(bea, 2, 53);
		assertEquals(Messages.buypaseb, last(bea));
		assertTrue(main.tiendabestia.tienepasebestia.containsKey(bea));
		assertEquals(50, points(bea));
	}

	@Test
	void beastShopPricesAndRanks() {
		CraftPlayer bea = join("Bea", false);
		// Starting from 499, slot 37 gives 2 zappers for 200, leaving 299. Slot 38 costs more than
		// 299, and slot 39 and skin slot 9 need a rank.
		Points.darPuntos(bea, 499);
		buy(bea, 2, 37);
		assertEquals(2, (int) main.eventos.zaper.get(bea));
		assertEquals(299, points(bea));
		buy(bea, 2, 38);
		assertEquals(Messages.notenoughmoney, last(bea));
		buy(bea, 2, 39);
		assertEquals(Messages.nopermisos, last(bea));
		buy(bea, 2, 9);
		assertEquals(Messages.nopermisos, last(bea));
		assertNull(main.ama.skin.get(bea));

		// With VIP1, slot 39 raises the zappers to 4 and slot 10 gives the Iron Golem skin. VIP2
		// opens slots 18 and 40, for the Blaze skin and 5 zappers. Points stay at 299, so these
		// rank buys take no points.
		bea.addPermission("RFTB.VIP1");
		buy(bea, 2, 39);
		assertEquals(4, (int) main.eventos.zaper.get(bea));
		buy(bea, 2, 40);
		assertEquals(Messages.nopermisos, last(bea));
		buy(bea, 2, 10);
		assertEquals("Iron Golem", main.ama.skin.get(bea));
		buy(bea, 2, 18);
		assertEquals(Messages.nopermisos, last(bea));
		bea.addPermission("RFTB.VIP2");
		buy(bea, 2, 18);
		buy(bea, 2, 40);
		assertEquals("Blaze", main.ama.skin.get(bea));
		assertEquals(5, (int) main.eventos.zaper.get(bea));
		assertEquals(299, points(bea));
	}

	@Test
	void theRunnerKitShopSellsCobwebsAndTheRod() {
		CraftPlayer bea = join("Bea", false);
		// Kit slot 0 (4 cobwebs) costs 80, traced as 80 given and 0 left. Slot 1, the fishing rod,
		// needs VIP1 and replaces the stored kit.
		buy(bea, 1, 0);
		assertEquals(Messages.notenoughmoney, last(bea));
		buy(bea, 1, 1);
		assertEquals(Messages.nopermisos, last(bea));
		assertFalse(main.kits.kit.containsKey(bea));
		Points.darPuntos(bea, 80);
		buy(bea, 1, 0);
		assertEquals(0, points(bea));
		assertEquals(4, main.kits.kit.get(bea).getAmount());
		bea.addPermission("RFTB.VIP1");
		buy(bea, 1, 1);
		assertEquals(Material.FISHING_ROD, main.kits.kit.get(bea).getType());
	}

	@Test
	void theLeaveCompassAndTheTrailsItem() {
		CraftPlayer bea = join("Bea", false);
		// The compass in slot 8 sends exactly this one plugin message, and the item in slot 4
		// answers with noestelas.
		use(bea, 8);
		assertEquals(Arrays.asList("BungeeCord:\0\7Connect\0\5lobby"), bea.getPluginMessages());
		use(bea, 4);
		assertEquals(Messages.noestelas, last(bea));
	}
}
