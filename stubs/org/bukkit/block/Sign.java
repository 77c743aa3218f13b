// Stand-in for the Bukkit 1.7.10 Sign: its four lines, written to the block by update().
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int i) { return lines[i]; }
	public void setLine(int i, String line) { lines[i] = line; }

	@Override
	public boolean update() {
		block.lines = lines.clone();
		return true;
	}
}
