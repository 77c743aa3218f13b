// Stand-in for the Bukkit 1.7.10 GameMode.
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL, ADVENTURE
}
