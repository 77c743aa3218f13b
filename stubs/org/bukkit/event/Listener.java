// Stand-in for the Bukkit 1.7.10 Listener.
package org.bukkit.event;

public interface Listener {
}
