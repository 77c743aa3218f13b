// Stand-in for the Bukkit 1.7.10 CommandSender.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();
}
