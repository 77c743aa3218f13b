// Stand-in for the Bukkit 1.7.10 scheduler: runs the due tasks on each tick; a task that throws stays scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();

	public void heartbeat(long tick) {
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if (task.cancelled || task.next > tick) { continue; }
			try {
				task.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			if (task.period < 0) { task.cancel(); }
			task.next = tick + task.period;
		}
		tasks.removeIf(task -> task.cancelled);
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitRunnable task : tasks) {
			if (task.owner == plugin) { task.cancel(); }
		}
	}
}
