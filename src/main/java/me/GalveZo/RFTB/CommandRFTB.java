/*
 * Handles the /rftb command for players: the first argument picks join, leave or config, and
 * config's nested arguments (arena or lobby, then a setting and an arena name) select one setter
 * on main.ama. Console senders are refused before any parsing. Most arena settings check
 * existeArena first and answer a missing name or argument with a Messages text. The lobby setting
 * writes the player's position to the plugin config file and to main.ama.spawn, so later leaves
 * use it at once.
 */
package me.GalveZo.RFTB;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRFTB implements CommandExecutor{

	/**
	 * Plugin instance; every subcommand reaches game state through main.ama or main.config.
	 */
	public RFTB main;
	
	public CommandRFTB(RFTB m) {
		main = m;
	}

	@SuppressWarnings("null")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You can not execute RFTB command from the console!");
			return true;
		}
		
		Player player = (Player) sender;
		
		// With no arguments the player only gets a credit line and nothing else runs.
		if (args.length < 1) {
			player.sendMessage("Plugin development by PluginAuthor :)");
			return true;
		}
		
		if (args[0].equalsIgnoreCase("join")) {
			// The arena name is passed on as typed; unlike the config branches, no existeArena
			// check happens here.
			if (args.length == 1) {
				sender.sendMessage(Messages.writename);
			} else {
				main.ama.EntrarAUnaArena(player, args[1]);
			}
		} else if (args[0].equalsIgnoreCase("leave")) {
			// A player not in a game is sent to the lobby spawn with the lobby scoreboard and
			// inventory, so leave also works as a way back from anywhere.
			if (!main.ama.estaJugando(player)) {
				player.teleport(main.ama.spawn);
				main.ama.scoreboardLobby(player);
				main.ama.inventarioLobby(player);
				return true;
			} else {
				// The arena's own salir runs first, then the player's plarena entry is dropped;
				// the containsKey check makes the removal harmless when no entry exists.
				Arena arena = main.ama.getArena(player);
				arena.salir(player);
				if (main.ama.plarena.containsKey(player)) {
					main.ama.plarena.remove(player);
				}
			}
		} else if (args[0].equalsIgnoreCase("config")) {
			// Either the RFTB.Mod permission or operator status is enough.
			if (!player.hasPermission("RFTB.Mod") && !player.isOp()) {
				sender.sendMessage(Messages.nopermisos);
				return true;
			}
			// Words after "config" other than arena or lobby match no branch and end with a silent
			// true.
			if (args.length == 1) {
				sender.sendMessage("/rftb config (arena/lobby)");
			} else if (args[1].equalsIgnoreCase("arena")) {
				if (args.length == 2) {
					// This hint lists four settings, though minp, maxp, time, create and delete
					// are also accepted below.
					sender.sendMessage("lobby, beast, runners, reload");
				} else if (args[2].equalsIgnoreCase("lobby")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						main.ama.configLobby(arenaname, player);
						sender.sendMessage("Arena location set!");
					}
				} else if ((args[2]).equalsIgnoreCase("runners")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						main.ama.configSalida(arenaname, player);
						sender.sendMessage("Runners location set!");
					}
				} else if (args[2].equalsIgnoreCase("beast")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						main.ama.configBestia(arenaname, player);
						sender.sendMessage("Beast location set!");
					}
				} else if (args[2].equalsIgnoreCase("minp")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						// A missing count, as in "/rftb config arena minp a1", throws
						// ArrayIndexOutOfBoundsException at args[4], which this catch turns into
						// the usage message just like a non-number.
						int n = 0;
						try {
							n = Integer.parseInt(args[4]);
						} catch (Exception e) {
							player.sendMessage(ChatColor.RED + "/rftb config arena minp <arena> <minp>");
							return true;
						}
						// Values below 2 are refused: 1 is rejected, 2 is stored.
						if (n < 2) {
							player.sendMessage("The min players can not be less than 2");
							return true;
						}
						main.ama.configMinp(arenaname, n);
						sender.sendMessage("Min players set!");
					}
				} else if (args[2].equalsIgnoreCase("maxp")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						int n = 0;
						try {
							n = Integer.parseInt(args[4]);
						} catch (Exception e) {
							player.sendMessage(ChatColor.RED + "/rftb config arena maxp <arena> <maxp>");
							return true;
						}
						// maxp has the same lower bound as minp but is not compared with it here.
						if (n < 2) {
							player.sendMessage("The max players can not be less than 2");
							return true;
						}
						main.ama.configMaxp(arenaname, n);
						sender.sendMessage("Max players set!");
					}
				} else if (args[2].equalsIgnoreCase("time")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						int n = 0;
						try {
							n = Integer.parseInt(args[4]);
						} catch (Exception e) {
							player.sendMessage(ChatColor.RED + "/rftb config arena time <arena> <time>");
							return true;
						}
						// time needs at least 100: 60 is refused, 100 is stored.
						if (n < 100) {
							player.sendMessage("The time can not be less than 100");
							return true;
						}
						main.ama.configTime(arenaname, n);
						sender.sendMessage("Time set!");
					}
				} else if (args[2].equalsIgnoreCase("create")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						// Unlike the other settings, create requires that the name be new.
						if (main.ama.existeArena(arenaname)) {
							sender.sendMessage("The arena already exists!");
							return true;
						}
						// The arena is built, given its config, listed in arenas and mapped to its
						// name in registradas before the save runs, so a failed save still leaves
						// it registered in memory.
						Arena arena = new Arena(arenaname, main);
						main.ama.crearConfig(arenaname);
						main.ama.arenas.add(arena);
						main.ama.registradas.put(arena, arenaname);
						try {
							main.af.Guardar();
						} catch (Exception e) {
							player.sendMessage("ERROR :(");
							RFTB.log.info("" + e.getMessage());
							return true;
						}
						sender.sendMessage("Arena created!");
					}
				} else if (args[2].equalsIgnoreCase("reload")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						// reload and delete look the arena up by name, while leave looks it up by
						// player.
						Arena arena = main.ama.getArena(arenaname);
						arena.reload();
						sender.sendMessage("Arena reloaded!");
					}
				} else if (args[2].equalsIgnoreCase("delete")) {
					if (args.length == 3) {
						sender.sendMessage(Messages.writename);
						return true;
					} else {
						String arenaname = args[3];
						if (!main.ama.existeArena(arenaname)) {
							sender.sendMessage(Messages.arenanotexist);
							return true;
						}
						Arena arena = main.ama.getArena(arenaname);
						arena.borrarArena();
						sender.sendMessage("Arena deleted!");
					}
				}
			} else if (args[1].equalsIgnoreCase("lobby")) {
				// Stores the player's world, coordinates, yaw and pitch under Spawn and writes the
				// file; main.ama.spawn changes only after the save succeeds.
				main.config.conf.set("Spawn.World", player.getWorld().getName());
				main.config.conf.set("Spawn.X", player.getLocation().getX());
				main.config.conf.set("Spawn.Y", player.getLocation().getY());
				main.config.conf.set("Spawn.Z", player.getLocation().getZ());
				main.config.conf.set("Spawn.Yaw", player.getLocation().getYaw());
				main.config.conf.set("Spawn.Pitch", player.getLocation().getPitch());
				try {
					main.config.conf.save(main.config.ArchivoConfig); 
				}
				catch (Exception e) {
					player.sendMessage("ERROR :(");
					RFTB.log.info("" + e.getMessage());
					return true;
				}
				main.ama.spawn = player.getLocation();	
				player.sendMessage("Lobby location set!");
			}
		} else {
			// Only an unknown subcommand makes Bukkit show the command's usage text.
			return false;
		}
		
		// Every handled branch, including ones that only send a hint, reports success so Bukkit
		// shows no usage text.
		return true;
	}
	
}
