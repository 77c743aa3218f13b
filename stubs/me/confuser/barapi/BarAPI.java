// Stand-in for the BarAPI plug-in: its main class, keeping the text of each player's bar.
package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BarAPI extends JavaPlugin {
	private static final Map<Player, String> bars = new HashMap<Player, String>();

	public static void setMessage(Player player, String message) { bars.put(player, message); }

	public static String getMessage(Player player) { return bars.get(player); }
}
