// Stand-in for the PlayerPoints plug-in's API: points kept per player name.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;

public class PlayerPointsAPI {
	private final Map<String, Integer> points = new HashMap<String, Integer>();

	public int look(String player) {
		Integer p = points.get(player);
		return p == null ? 0 : p;
	}

	public boolean give(String player, int amount) {
		points.put(player, look(player) + amount);
		return true;
	}

	public boolean take(String player, int amount) { return give(player, -amount); }
}
