// Stand-in for the Bukkit 1.7.10 PotionEffectType: the effects the zappers give.
package org.bukkit.potion;

public final class PotionEffectType {
	/**
	 * Only four types exist here, where Bukkit has many more.
	 */
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING");
	public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");

	private final String name;

	private PotionEffectType(String name) { this.name = name; }

	public String getName() { return name; }

	@Override
	public String toString() { return name; }
}
