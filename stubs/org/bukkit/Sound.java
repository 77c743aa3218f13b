// Stand-in for the Bukkit 1.7.10 Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	ANVIL_LAND, ANVIL_USE, BAT_TAKEOFF, CHEST_OPEN, ENDERDRAGON_GROWL, ORB_PICKUP
}
