// Stand-in for the Bukkit 1.7.10 BlockState: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;
	private final Material type;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	public Block getBlock() { return block; }
	public Location getLocation() { return block.getLocation(); }
	public Material getType() { return type; }
	public MaterialData getData() { return new MaterialData(data); }

	/**
	 * Always writes back and returns true; Bukkit refuses, returning false, when the type changed.
	 */
	public boolean update() {
		block.setType(type);
		block.setData(data);
		return true;
	}
}
