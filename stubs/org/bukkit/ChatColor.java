// Stand-in for the Bukkit 1.7.10 ChatColor: § codes and the translation of & codes.
package org.bukkit;

/**
 * Holds 11 of Bukkit's 22 codes; the others, such as BLACK, are absent.
 */
public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'),
	YELLOW('e'), GOLD('6'), BOLD('l'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "" + COLOR_CHAR + code; }

	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == alt && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) > -1) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
