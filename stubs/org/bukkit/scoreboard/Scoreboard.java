// Stand-in for the Bukkit 1.7.10 Scoreboard: objectives (one per display slot) and teams.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {
	final List<Objective> objectives = new ArrayList<Objective>();
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	/**
	 * Duplicate names are allowed here, while Bukkit throws.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		Objective o = new Objective(this, name, criteria);
		objectives.add(o);
		return o;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives) {
			if (o.getDisplaySlot() == slot) { return o; }
		}
		return null;
	}

	/**
	 * A duplicate name replaces the old team here, while Bukkit throws.
	 */
	public Team registerNewTeam(String name) {
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) { return teams.get(name); }

	public Team getPlayerTeam(Player player) {
		for (Team team : teams.values()) {
			if (team.hasPlayer(player)) { return team; }
		}
		return null;
	}
}
