// Stand-in for the Bukkit 1.7.10 SignChangeEvent: the lines a player wrote on a sign.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {
	private final String[] lines = { "", "", "", "" };

	public SignChangeEvent(Block block, Player player, String[] written) {
		super(block, player);
		System.arraycopy(written, 0, lines, 0, Math.min(4, written.length));
	}

	public String getLine(int i) { return lines[i]; }
	public void setLine(int i, String line) { lines[i] = line; }
}
