/*
 * Bukkit scheduler task that calls ganaBestia on its constructor's arena whenever the scheduler
 * runs it.
 */
package me.GalveZo.RFTB;

import org.bukkit.scheduler.BukkitRunnable;

class GanaBestiaTask extends BukkitRunnable {

	final Arena arena;

	GanaBestiaTask (final Arena arena) {
		this.arena = arena;
	}
	
	@Override
	public void run() {
		arena.ganaBestia();
		
	}

}
