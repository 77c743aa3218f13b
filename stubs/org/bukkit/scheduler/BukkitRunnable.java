// Stand-in for the Bukkit 1.7.10 BukkitRunnable: a task run on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	Plugin owner;
	long next;
	long period;
	boolean cancelled = false;

	/** Runs once, delay ticks from now. */
	public void runTaskLater(Plugin plugin, long delay) { schedule(plugin, delay, -1); }

	/** Runs delay ticks from now, then every period ticks (a period of 0 is every tick). */
	public void runTaskTimer(Plugin plugin, long delay, long period) { schedule(plugin, delay, Math.max(1, period)); }

	public void cancel() { cancelled = true; }

	private void schedule(Plugin plugin, long delay, long period) {
		owner = plugin;
		next = Bukkit.getServer().getCurrentTick() + Math.max(1, delay);
		this.period = period;
		Bukkit.getServer().getScheduler().tasks.add(this);
	}
}
