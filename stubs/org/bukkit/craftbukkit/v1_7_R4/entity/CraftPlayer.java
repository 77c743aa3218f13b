// Stand-in for CraftBukkit 1.7.10 (v1_7_R4) CraftPlayer: the server's player, with its network handle.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends Player {
	private final EntityPlayer handle;

	public CraftPlayer(String name, int protocol, Scoreboard scoreboard) {
		super(name, scoreboard);
		handle = new EntityPlayer(protocol);
	}

	public EntityPlayer getHandle() { return handle; }
}
