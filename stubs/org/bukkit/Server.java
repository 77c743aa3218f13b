// Stand-in for the Bukkit 1.7.10 server: worlds, online players, plug-ins, commands and the tick loop.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final List<Player> quitting = new ArrayList<Player>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private long currentTick = 0;

	public Server() { Bukkit.setServer(this); }

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public Messenger getMessenger() { return messenger; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }
	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
	public void registerCommand(PluginCommand command) { commands.put(command.getName().toLowerCase(), command); }

	public World getWorld(String name) {
		if (name == null) { throw new IllegalArgumentException("Name cannot be null"); }
		// Looks names up exactly as given, where Bukkit matches world names without regard to
		// case.
		return worlds.get(name);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public int broadcastMessage(String message) {
		for (Player player : players) { player.sendMessage(message); }
		console.sendMessage(message);
		return players.size();
	}

	/** Runs the command's executor; a false answer shows the command's usage, as a server does. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) { sender.sendMessage("Unknown command. Type \"/help\" for help."); return false; }
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (!command.getExecutor().onCommand(sender, command, words[0], args) && command.getUsage().length() > 0) {
			for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) { sender.sendMessage(usage); }
		}
		return true;
	}

	/** A client connects on the given protocol (5 for 1.7, 47 for 1.8) at the first world's spawn; an op is one before joining. */
	public CraftPlayer join(String name, int protocol, boolean op) {
		CraftPlayer player = new CraftPlayer(name, protocol, scoreboardManager.getMainScoreboard());
		player.setOp(op);
		player.teleport(worlds.values().iterator().next().getSpawnLocation());
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** The player leaves, still online while PlayerQuitEvent runs; a kick from inside it is the same leaving. */
	public void quit(Player player) {
		if (!players.contains(player) || quitting.contains(player)) { return; }
		quitting.add(player);
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
		quitting.remove(player);
	}

	/** One server tick: projectiles fly, then the due tasks run. */
	public void tick() {
		currentTick++;
		for (World world : worlds.values()) {
			for (Entity entity : world.getEntities()) {
				if (entity instanceof Projectile) { ((Projectile) entity).fly(); }
			}
		}
		scheduler.heartbeat(currentTick);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) { tick(); }
	}

	public long getCurrentTick() { return currentTick; }
}
