// Stand-in for the Bukkit 1.7.10 Event; the cancellable events use its flag.
package org.bukkit.event;

public class Event {
	private boolean cancelled = false;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
