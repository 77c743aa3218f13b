// Stand-in for the Bukkit 1.7.10 Team: prefix, suffix and players; a player is on one team of a board.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "", suffix = "";
	private boolean friendlyFire = true;
	private final Set<String> players = new LinkedHashSet<String>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() { return name; }
	public String getPrefix() { return prefix; }
	/**
	 * Any length is accepted here, unlike Bukkit, which rejects prefixes and suffixes over 16
	 * characters.
	 */
	public void setPrefix(String prefix) { this.prefix = prefix; }
	public String getSuffix() { return suffix; }
	public void setSuffix(String suffix) { this.suffix = suffix; }
	public void setAllowFriendlyFire(boolean enabled) { friendlyFire = enabled; }
	public boolean hasPlayer(Player player) { return players.contains(player.getName()); }
	public boolean removePlayer(Player player) { return players.remove(player.getName()); }

	public void addPlayer(Player player) {
		for (Team team : board.teams.values()) { team.removePlayer(player); }
		players.add(player.getName());
	}
}
