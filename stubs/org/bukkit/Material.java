// Stand-in for the Bukkit 1.7.10 Material: the blocks and items the plug-in and its players use, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WEB(30), WOOL(35), RED_MUSHROOM(40), CHEST(54), SIGN_POST(63), WALL_SIGN(68),
	CARPET(171), BEACON(138), IRON_INGOT(265), DIAMOND_SWORD(276), GOLD_SWORD(283), SULPHUR(289),
	SEEDS(295), FEATHER(288), WOOD_HOE(290), STONE_HOE(291), IRON_HOE(292), DIAMOND_HOE(293), GOLD_HOE(294),
	DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
	SNOW_BALL(332), PAPER(339), COMPASS(345), FISHING_ROD(346), INK_SACK(351), COOKIE(357),
	ROTTEN_FLESH(367), ENDER_PEARL(368), FIREBALL(385), WRITTEN_BOOK(387), EMERALD(388),
	SKULL_ITEM(397), NETHER_STAR(399), FIREWORK(401);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) { return m; }
		}
		return null;
	}
}
