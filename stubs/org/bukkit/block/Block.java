// Stand-in for the Bukkit 1.7.10 Block: one per position of a world, keeping its type, data, sign text and chest.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data = 0;
	String[] lines = { "", "", "", "" };
	Inventory chest = null;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }

	public void setType(Material type) {
		if (this.type == type) { return; }
		this.type = type;
		lines = new String[] { "", "", "", "" };
		chest = type == Material.CHEST ? Bukkit.createInventory(null, 27) : null;
	}

	/** A snapshot: a Sign for sign blocks, a Chest for chests. */
	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) { return new Sign(this); }
		if (type == Material.CHEST) { return new Chest(this); }
		return new BlockState(this);
	}
}
