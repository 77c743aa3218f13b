/*
 * Bukkit scheduler task that keeps an arena reference, but whose run method executes no
 * statements.
 */
package me.GalveZo.RFTB;

import org.bukkit.scheduler.BukkitRunnable;

class TareaVacia extends BukkitRunnable {

	final Arena arena;

	TareaVacia (final Arena arena) {
		this.arena = arena;
	}
	
	@Override
	public void run() {
		
		
	}

}
