// Stand-in for the Bukkit 1.7.10 BlockPlaceEvent: the placed block and the state it replaced.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent {
	private final BlockState replaced;
	private final ItemStack item;

	public BlockPlaceEvent(Block placed, BlockState replaced, ItemStack item, Player player) {
		super(placed, player);
		this.replaced = replaced;
		this.item = item;
	}

	public Block getBlockPlaced() { return getBlock(); }
	public BlockState getBlockReplacedState() { return replaced; }
	public ItemStack getItemInHand() { return item; }
}
