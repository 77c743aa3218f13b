// Stand-in for the Bukkit 1.7.10 Color: the firework colours the plug-in uses.
package org.bukkit;

public final class Color {
	public static final Color WHITE = new Color(0xFFFFFF);
	public static final Color YELLOW = new Color(0xFFFF00);

	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }
}
