/*
 * Reads, gives and takes a player's coins by player name through the PlayerPoints plugin's API.
 * hookPlayerPoints must run first, because every other method goes through the static pp it sets.
 */
package me.GalveZo.RFTB;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Points {
	
	public static PlayerPoints pp;
	
	
	public static void hookPlayerPoints(){
		Plugin xpp = Bukkit.getServer().getPluginManager().getPlugin("PlayerPoints");
		
		// Class.cast returns null when no such plugin is loaded, and throws if the plugin under
		// that name is of another type.
		pp = PlayerPoints.class.cast(xpp);
	}
	
	public static int getPuntos(Player player){
		int puntos = 0;
		try{
			puntos = pp.getAPI().look(player.getName());
		} catch (Exception ex) {
			RFTB.log.info("ERROR: " + ex.getMessage());
		}
		return puntos;
	}
	
	public static void darPuntos(Player player, int puntos){
		pp.getAPI().give(player.getName(), puntos);
	}
	
	public static void quitarPuntos(Player player, int puntos){
		pp.getAPI().take(player.getName(), puntos);
	}
	
}
