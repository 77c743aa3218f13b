// Stand-in for the Bukkit 1.7.10 API: the static door to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
	public static Messenger getMessenger() { return server.getMessenger(); }
	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
	public static boolean dispatchCommand(CommandSender sender, String line) { return server.dispatchCommand(sender, line); }
	/**
	 * Drops the owner and accepts any size, unlike Bukkit, which makes the owner the holder and
	 * rejects sizes that are not a multiple of 9.
	 */
	public static Inventory createInventory(Object owner, int size) { return new Inventory(size, "Chest"); }
	public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
