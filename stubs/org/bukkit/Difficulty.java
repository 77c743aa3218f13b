// Stand-in for the Bukkit 1.7.10 Difficulty.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
