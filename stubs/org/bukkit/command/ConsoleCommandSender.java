// Stand-in for the Bukkit 1.7.10 console: what it is sent goes to the log and is kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[Server] " + message);
	}

	public List<String> getMessages() { return messages; }

	public String getName() { return "CONSOLE"; }
}
