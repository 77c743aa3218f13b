// Stand-in for the Bukkit 1.7.10 Objective: a score per entry text.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard board;
	private final String name, criteria;
	private String displayName;
	private DisplaySlot slot = null;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard board, String name, String criteria) {
		this.board = board;
		this.name = name;
		this.criteria = criteria;
		this.displayName = name;
	}

	public String getName() { return name; }
	public String getDisplayName() { return displayName; }
	/**
	 * No length check here, unlike Bukkit's 32-character limit on display names.
	 */
	public void setDisplayName(String name) { displayName = name; }
	public DisplaySlot getDisplaySlot() { return slot; }

	public void setDisplaySlot(DisplaySlot slot) {
		for (Objective o : board.objectives) {
			if (o.slot == slot) { o.slot = null; }
		}
		this.slot = slot;
	}

	public Score getScore(String entry) { return new Score(this, entry); }

	/** The entries, from the highest score down, as the sidebar lists them. */
	public Map<String, Integer> getScores() {
		Map<String, Integer> sorted = new LinkedHashMap<String, Integer>();
		scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}

	/**
	 * Later calls still work here, while Bukkit throws IllegalStateException for an unregistered
	 * objective.
	 */
	public void unregister() { board.objectives.remove(this); }
}
