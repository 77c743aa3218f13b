/*
 * Static wrapper over the PlayerPoints plugin that looks up, gives and takes points by player
 * name; hookPlayerPoints must run first, since every other method goes through pp.
 */
package me.GalveZo.RFTB;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerPoints {
	public static org.black_ixx.playerpoints.PlayerPoints pp = null;

	public static void hookPlayerPoints() {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("PlayerPoints");
		// Class.cast passes a null plugin through but throws if the plugin has another type.
		pp = org.black_ixx.playerpoints.PlayerPoints.class.cast(plugin);
	}

	public static int getPuntos(Player jugador) {

		int puntos = 0;
		// Any failure, including an unhooked pp, is logged and reported as 0 points.
		try {
			puntos = pp.getAPI().look(jugador.getName());
		} catch (Exception e) {
			RFTB.log.info("ERROR: " + e.getMessage());
		}
		return puntos;
	}

	public static void darPuntos(Player jugador, int puntos) {
		// Unlike getPuntos, errors here propagate to the caller.
		pp.getAPI().give(jugador.getName(), puntos);
	}

	public static void quitarPuntos(Player jugador, int puntos) {
		pp.getAPI().take(jugador.getName(), puntos);

	}
}
