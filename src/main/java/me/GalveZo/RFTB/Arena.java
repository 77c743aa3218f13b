/*
 * Runs one round of a chase minigame on a Bukkit server: players gather in a lobby, a countdown
 * starts when the player count reaches the minimum, one player is armed as the beast, and the rest
 * are runners. The round ends when no runners remain, the beast dies or leaves, or the chase timer
 * reaches zero. Settings, three spawn locations and join-sign positions come from a per-arena YAML
 * file under plugins/RFTB/Arenas and can be written back. Several repeating BukkitRunnable tasks
 * share the same mutable fields (player lists, beast, counters and phase flags) and run on the
 * server thread. Control flows from EntrarJugador through CheckStart's countdown task, then
 * enJuego's per-second task, then gananCorredores or ganaBestia, and finally Restart, which resets
 * state and reloads from file.
 */
package me.GalveZo.RFTB;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Difficulty;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Arena {
	
	/**
	 * Plugin instance, used to schedule every task here and to reach the shared managers ama,
	 * kits, eventos and tiendabestia.
	 */
	RFTB main;
	String name = "default";
	/**
	 * Cleared when the runners are sent to the start and set again when either side wins; this
	 * class only writes it.
	 */
	boolean invencible = true;

/**
 * Loads the arena at once; any exception while reading the file marks the arena as not ready
 * instead of failing construction. Java runs all field initializers before this body, even those
 * declared below, so the lists and defaults already exist when cargarArena runs.
 */
public Arena(String s, RFTB inicio) {
	name = s;
	main = inicio;
	try {
		cargarArena();
	} catch( Exception e) {
		preparada = false;
	}
}	

/**
 * Everyone in the arena, beast included; corredores holds only the runners, and the beast is
 * removed from it by ArmarBestia.
 */
ArrayList<Player> p = new ArrayList<Player> ();
/**
 * Holds the countdown task first, then the in-game task that enJuego creates; b2 holds the
 * end-of-round celebration task.
 */
BukkitRunnable b = null;
BukkitRunnable b2 = null;
BukkitRunnable retardo = null;
BukkitRunnable leercarteles = null;
/**
 * Block locations of the join signs that ActualizarCarteles rewrites and reguardarConfig saves.
 */
ArrayList<Location> carteles = new ArrayList<Location>();
ArrayList<BlockState> explosiones = new ArrayList<BlockState>();
File file = null;
YamlConfiguration yml = null;
/**
 * Seconds left in the chase, decremented once per second by enJuego; Restart sets 500 and then
 * reload replaces it with the file value.
 */
int tiempo = 500;
/**
 * The countdown starts only when the player count equals this value exactly, checked on each join.
 */
int minp = 2;
int maxp = 10;
Location lobbyl;
Location bestial = null;
Location salidal = null;
ArrayList<Player> corredores = new ArrayList<Player>();
Player bestia = null;
boolean preparada = true;	//si la arena esta preparada
/**
 * Phase flags: empezando is set when the countdown starts, enjuego when runners are sent out, and
 * estaacabando once a winner is decided, so the win handlers do not run twice.
 */
boolean empezando = false;
boolean enjuego = false;
boolean estaacabando = false;
/**
 * Countdown in seconds, from 30 down to -15: 30 to 0 is the lobby countdown, -1 sends runners to
 * the start, and -15 releases the beast.
 */
int empieza = 30;
/**
 * Seconds of celebration after a win, counted from 10 down to 0 by the end task.
 */
int acabando = 10;
/**
 * Index of the next Signs entry that cargarCarteles reads.
 */
int numero = 0;
/**
 * Asks the enJuego task to cancel itself on its next run; the task clears the flag when it stops.
 */
boolean cancelarenjuego = false;
/**
 * Index of the last random beast pick; the random picker rerolls while it matches, so the same
 * slot is not picked twice in a row.
 */
int elegirb = 0;
ArrayList<Tags> tag = new ArrayList<Tags>();
ArrayList<Block> telas = new ArrayList<Block>();
BukkitRunnable choosebeast = null;

public String getName() {
	return name;
}


/**
 * Checks run in order: arena ready, capacity, round not yet in play, and already joined. Only then
 * is the player moved here from any other arena and registered.
 */
public void EntrarJugador(Player player) {										//CUANDO ALGUIEN ENTRA
	ActualizarCarteles();
	if (preparada == false) {
		player.sendMessage(Messages.noconfig);
		return;
	}
	// When full, the manager decides whether this player may still enter; if it agrees, the join
	// goes ahead even past maxp.
	if (p.size() >= maxp) {
		if (main.ama.EntrarArenaLlena(player)) {
			
		} else {
			player.sendMessage(Messages.arenallena);
			return;
		}
	}
	if (enjuego == true) {
		player.sendMessage(Messages.arenaempezada);
		return;
	}
	// A repeat join only sends the player back to the lobby spot.
	if (p.contains(player)) {
		
		if (enjuego == false) {
			player.teleport(lobbyl);
		}
		return;
	}
	
	// A player active in another arena is forced through the leave command first, so they are
	// never listed in two arenas.
	if (main.ama.estaJugando(player)) {
		Bukkit.getServer().dispatchCommand(player, "rftb leave");
	}
	
	// Someone joining mid-countdown may have missed the kit step at second 30, so the kit is
	// handed out here: 1 checkpoint, plus 4 for VIP2 or op (5 in total), or plus 2 for VIP (3).
	if (empezando == true) {
		//KIT
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		player.getInventory().addItem(main.ama.CheckPoint);
		if (main.kits.kit.containsKey(player)) {
			player.getInventory().addItem(main.kits.kit.get(player));
			main.kits.kit.remove(player);
		}
		if (player.hasPermission("RFTB.VIP2") || player.isOp() ) {
			player.getInventory().addItem(main.ama.CheckPoint);
			player.getInventory().addItem(main.ama.CheckPoint);
			player.getInventory().addItem(main.ama.CheckPoint);
			player.getInventory().addItem(main.ama.CheckPoint);
		} else {
			if (player.hasPermission("RFTB.VIP")) {
				player.getInventory().addItem(main.ama.CheckPoint);
				player.getInventory().addItem(main.ama.CheckPoint);
			}
		}
	}
	
	main.ama.plarena.put(player, getName());
	p.add(player);
	corredores.add(player);
	
	player.teleport(lobbyl);
	// Runs after the add, so the new player counts toward the minp comparison.
	CheckStart();
	for (Player pl : p) {
		ActionBar.sendActionBar(pl, Messages.abmap.replace("%map%", getName()).replace("%p%", p.size() + "").replace("%maxp%", maxp + ""));
	}
	
	
	player.setGameMode(GameMode.SURVIVAL);
	for (PotionEffect efecto : player.getActivePotionEffects()) {
		player.removePotionEffect(efecto.getType());
	}
	ActualizarCarteles();
	player.updateInventory();
}

/**
 * With minp 2, the second join starts the countdown, while a third join finds empezando already
 * true and starts nothing. The task first runs after 5 ticks and then every 20 ticks, which is
 * once per second.
 */
private void CheckStart() {															//COMPRUEBA SI EMPIEZA
	
	estaacabando = false;
	if (p.size() == minp) {
		if (empezando == false) {
			empezando = true;
			//TAREA REPETITIVA
			b = new BukkitRunnable() {
				public void run() {
					ActualizarCarteles();
					if (empieza < -15) {
						cancel();
						return;
					}
					
					// Anvil sound on the last six seconds of the lobby countdown (5 to 0) and on
					// the last five before release (-11 to -15).
					if ((empieza <= 5 && empieza >= 0) || (empieza < -10 && empieza >= -15)) {
						for (Player players : p) {
							players.playSound(players.getLocation(), Sound.ANVIL_LAND, 1, 0.5F);
						}
					}
					
					// At -15 the beast is released: the game task starts, the beast moves to the
					// runners' start, and if a skin was bought it is disguised for each runner.
					if (empieza == -15) {
						if (bestia != null) {																			//COMIENZA LUEG DE UN RATO DE ESPERAR
							cancelarenjuego = false;
							enJuego();
							bestia.teleport(salidal);
							for (Player pl : p) {
								pl.playSound(pl.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 1.1F);
							}
							Teams.agregarBestia(bestia);
							if (main.ama.skin.containsKey(bestia)) {
								for (Player pl : corredores) {
									Disguises.DisfrazarJugador(bestia, pl);
								}
								main.ama.skin.remove(bestia);
							}
							cancel();
						} else {
							// No beast at release time means the runners win by default.
							gananCorredores();
							cancel();
							return;
						}
					}
					// The countdown continues while at least one runner and two players remain, or
					// once play has begun; otherwise everything falls back to the lobby in the
					// else branch.
					if ((corredores.size() >= 1 && p.size() >= 2) || enjuego) {							//SI HAY MINIMO 2 JUGADORES
						// Between 25 and 0 seconds a new beast is chosen if the first one is gone,
						// for example because they left.
						if (bestia == null && empieza < 26 && empieza >= 0) {										//SI LA BESTIA NO FUE ELEGIDA ELIGIRLA
							elegirbestia();
						}
						// Setting enjuego here keeps the check above true through the release wait
						// even if players drop out.
						if (empieza == -1) {																						//LLEVAR A LOS CORREDORES A LA SALIDA
							for (Player pl : corredores) {
								pl.teleport(salidal);
								enjuego = true;
								invencible = false;
								Teams.agregarCorredor(pl);
								pl.updateInventory();
								
								if (Configuration.cambiartiempo) {
									pl.setHealth(20);
									pl.getWorld().setTime(0);
									pl.getWorld().setThundering(false);
									pl.getWorld().setStorm(false);
									pl.getWorld().setSpawnFlags(false, false);
									pl.getWorld().setDifficulty(Difficulty.HARD);
								}
							}
						}
						
						if (empieza == 0) {																							//EMPEZAR JUEGO
							estaacabando = false;
							for (Player players : p) {
								players.sendMessage(Messages.empezo);
								for (Entity ents : players.getWorld().getEntities()) {
									if (!(ents instanceof Player)) {
										ents.remove();
									}
								}
							}
							
						}
						// On the first run the counter is still 30. Kits are handed out before
						// elegirbestia runs further down in this same run, so the chosen beast
						// also gets them until ArmarBestia clears its inventory.
						if (empieza == 30) {																								//VACIAR INVENTARIO DE LOS CORREDORES Y DAR CHECKPOINTS
							for (Player pl : corredores) {
								
								pl.getInventory().clear();
								pl.getInventory().setArmorContents(null);
								pl.getInventory().addItem(main.ama.CheckPoint);
								
								//KIT
								if (main.kits.kit.containsKey(pl)) {
									pl.getInventory().addItem(main.kits.kit.get(pl));
									main.kits.kit.remove(pl);
								}
								
								if (!pl.hasPermission("RFTB.VIP2") && !pl.isOp()) {
									if (pl.hasPermission("RFTB.VIP")) {
										pl.getInventory().addItem(main.ama.CheckPoint);
										pl.getInventory().addItem(main.ama.CheckPoint);
									}
								} else {
									pl.getInventory().addItem(main.ama.CheckPoint);
									pl.getInventory().addItem(main.ama.CheckPoint);
									pl.getInventory().addItem(main.ama.CheckPoint);
									pl.getInventory().addItem(main.ama.CheckPoint);
								}
							}
						}
						
						if (empieza == 25 || empieza == 20 || empieza == 15 || empieza == 10 || (empieza <= 5 && empieza >= 0)) {			//MENSAJE DE EMPEZANDO A TODOS
							for (Player players : p) {
								players.sendMessage(Messages.empezando.replace("%t%", empieza + ""));
							}	
								
								
							
						}
						// Prepares each player's world for the lobby countdown (peaceful, daytime,
						// no weather) and picks the beast.
						if (empieza == 30) {																													//SELECIONAR EL JUGADOR
							estaacabando = false;
							for (Player pla : p) {
								pla.closeInventory();
								if (Configuration.cambiartiempo) {
								pla.setHealth(20);
								pla.getWorld().setTime(0);
								pla.getWorld().setThundering(false);
								pla.getWorld().setStorm(false);
								pla.getWorld().setDifficulty(Difficulty.PEACEFUL);
								pla.getWorld().setSpawnFlags(false, false);
								}
							}
							
							elegirbestia();
						}
						// After zero, the bar shows seconds until release: empieza + 16 turns -1
						// into 15 and -15 into 1.
						for (Player players : p) {
							if (empieza >= 0) {
								ActionBar.sendActionBar(players, Messages.abstarting.replace("%t%", empieza + ""));	
							} else {
								ActionBar.sendActionBar(players, Messages.abbeast.replace("%t%", (empieza + 16) + ""));
							}
							scoreboardArena(players);
						}
						empieza -= 1;
						ActualizarCarteles();
					} else {
						// Reset: the counter returns to 30, the chosen beast is dropped, and
						// everyone is put back in the runners list and the lobby before the task
						// stops.
						empezando = false;                                                                                                   	//SI NO HAY JUGADORES SUFICIENTES
						empieza = 30;
						for (Player pl : p) {
							pl.teleport(lobbyl);
							Teams.agregarLobby(pl);
							pl.getInventory().clear();
							pl.getInventory().setArmorContents(null);
							bestia = null;
							if (!corredores.contains(pl)) {
								corredores.add(pl);	
							}
							pl.sendMessage(Messages.nominpl);
							main.ama.inventarioLobby(pl);
							main.ama.scoreboardLobby(pl);
							
						}
						cancel();
					}
				}
			};
			// First run after 5 ticks, then once every 20.
			b.runTaskTimer(main, 5, 20);
		}
	}
	
	
}


int veces = 0;


	/**
	 * Players who hold a beast pass and have at least 50 points get priority: one is picked at
	 * random, their pass is consumed and 50 points are taken. Otherwise a task picks a random
	 * runner instead.
	 */
	private void elegirbestia() {						//ELIJE LA BESTIA
		Random r = new Random();
		ArrayList<Player> pasesb = new ArrayList<Player>();
		for (Player pls : p) {
			if (main.tiendabestia.tienepasebestia.containsKey(pls)) {
				if (Points.getPuntos(pls) >= 50) {
					pasesb.add(pls);
				}
			}
		}
		if (pasesb.size() > 0) {
			bestia = pasesb.get(r.nextInt(pasesb.size()));
			bestia.playSound(bestia.getLocation(), Sound.ORB_PICKUP, 100F, 1F);
			main.tiendabestia.tienepasebestia.remove(bestia);
			Points.quitarPuntos(bestia, 50);
			ArmarBestia();
			veces = 0;
			for (Player players : p) {
				players.sendMessage(Messages.paseb.replace("%b%", bestia.getName()));
			}
			return;
		}
		choosebeast = new BukkitRunnable() {
			public void run() {
				veces++;
				int num = r.nextInt(corredores.size());
					// Example: elegirb is 0 and there are 3 runners; a roll of 0 is rejected, a
					// roll of 2 is accepted and elegirb becomes 2.
					if (num != elegirb) {
						bestia = corredores.get(num);
						elegirb = num;
						ArmarBestia();
						for (Player players : p) {
							players.sendMessage(Messages.ChooseBeast.replace("%p%", bestia.getName()));
						}
						cancel();
						veces = 0;
					} else {
						// After 100 attempts any index is accepted, so with a single runner, where
						// only index 0 exists, the picker still ends.
						if (veces >= 100) {
							bestia = corredores.get(r.nextInt(corredores.size()));
							ArmarBestia();
							for (Player players : p) {
								players.sendMessage(Messages.ChooseBeast.replace("%p%", bestia.getName()));
							}
							cancel();
							veces = 0;
						}
					}
			}
		};
		choosebeast.runTaskTimer(main, 0, 0);	
	}

	/**
	 * Moves the beast to its spawn and takes it out of the runners. Its inventory is cleared, so
	 * the compass lands in slot 0, the sword in slot 1 and the gun in slot 2, which is why slot 2
	 * is registered in eventos.usos.
	 */
	public void ArmarBestia() {					// ARMA A LA BESTIA
		bestia.teleport(bestial);
		corredores.remove(bestia);
		
		
		bestia.getInventory().clear();
		bestia.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
		bestia.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
		bestia.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		bestia.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		ItemStack caza = new ItemStack(Material.COMPASS);		
		ItemMeta cazam = caza.getItemMeta();
		cazam.setDisplayName(ChatColor.RED + "Player tracker");
		caza.setItemMeta(cazam);
		bestia.getInventory().addItem(caza);
		bestia.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD));
		// The gun tier comes from eventos.zaper: 2 to 5 select gun2 to gun5, and no entry or any
		// other value gives gun1. The tier number is stored as the item's uses, and the zaper
		// entry is then removed.
		if (!main.eventos.zaper.containsKey(bestia)) {
			bestia.getInventory().addItem(main.tiendabestia.gun1);
			main.eventos.usos.put(bestia.getInventory().getItem(2), 1);
			main.eventos.zaper.remove(bestia);
		} else {
			if (main.eventos.zaper.get(bestia) == 2) {
				bestia.getInventory().addItem(main.tiendabestia.gun2);
				main.eventos.usos.put(bestia.getInventory().getItem(2), 2);
				main.eventos.zaper.remove(bestia);
			} else {
				if (main.eventos.zaper.get(bestia) == 3) {
					bestia.getInventory().addItem(main.tiendabestia.gun3);
					main.eventos.usos.put(bestia.getInventory().getItem(2), 3);
					main.eventos.zaper.remove(bestia);
				} else {
					if (main.eventos.zaper.get(bestia) == 4) {
						bestia.getInventory().addItem(main.tiendabestia.gun4);
						main.eventos.usos.put(bestia.getInventory().getItem(2), 4);
						main.eventos.zaper.remove(bestia);
					} else {
						if (main.eventos.zaper.get(bestia) == 5) {
							bestia.getInventory().addItem(main.tiendabestia.gun5);
							main.eventos.usos.put(bestia.getInventory().getItem(2), 5);
							main.eventos.zaper.remove(bestia);
						} else {
							bestia.getInventory().addItem(main.tiendabestia.gun1);
							main.eventos.usos.put(bestia.getInventory().getItem(2), 1);
							main.eventos.zaper.remove(bestia);
						}
						
					}
					
				}
			}
		}
	}


	/**
	 * Rebuilds the sidebar on every call by unregistering the current sidebar objective and
	 * registering a fresh one. It expects a sidebar objective to exist, because getObjective
	 * returns null when there is none.
	 */
	private void scoreboardArena(Player player) {  				//SCOREBOARD Y ACTUALIZAR TIEMPO EN SCOREBOARD
		Scoreboard sb = player.getScoreboard();
		Objective o = sb.getObjective(DisplaySlot.SIDEBAR);
		o.unregister();
		o = sb.registerNewObjective("RFTB", "InGame");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + player.getName());
		// Scores 10 down to 1 set the order from top to bottom. The blank rows use different
		// numbers of spaces, and the empty string, because each score entry needs a distinct name.
		o.getScore(" ").setScore(10);
		o.getScore(Messages.sbcorredores).setScore(9);
		o.getScore(ChatColor.GREEN + "" + corredores.size()).setScore(8);
		o.getScore("  ").setScore(7);
		o.getScore(Messages.sbtiempo).setScore(6);
		o.getScore("" + ChatColor.RED + tiempo).setScore(5);
		o.getScore("").setScore(4);
		o.getScore(Messages.sbmapa).setScore(3);
		o.getScore(ChatColor.AQUA + getName()).setScore(2);
		o.getScore("     ").setScore(1);
	}

	/**
	 * Any exception thrown by this method propagates, and the constructor and reload turn it into
	 * preparada = false. A world name that no loaded world matches yields a null world, which also
	 * marks the arena as not ready.
	 */
	private void cargarArena() {					//CARGAR ARENA EN LA MEMORIA desde los archivos
		file = new File("plugins/RFTB/Arenas/" + name + ".yml");
		yml = YamlConfiguration.loadConfiguration(file);
		tiempo = yml.getInt("Time");
		maxp = yml.getInt("MaxPlayers");
		minp = yml.getInt("MinPlayers");
		lobbyl = new Location(Bukkit.getWorld(yml.getString("Locations.Lobby.World")), yml.getDouble("Locations.Lobby.X"), yml.getDouble("Locations.Lobby.Y"), yml.getDouble("Locations.Lobby.Z"),
				(float)yml.getDouble("Locations.Lobby.Yaw"), (float)yml.getDouble("Locations.Lobby.Pitch"));
		bestial = new Location(Bukkit.getWorld(yml.getString("Locations.Beast.World")), yml.getDouble("Locations.Beast.X"), yml.getDouble("Locations.Beast.Y"), yml.getDouble("Locations.Beast.Z"),
				(float)yml.getDouble("Locations.Beast.Yaw"), (float)yml.getDouble("Locations.Beast.Pitch"));
		salidal = new Location(Bukkit.getWorld(yml.getString("Locations.Runners.World")), yml.getDouble("Locations.Runners.X"), yml.getDouble("Locations.Runners.Y"), yml.getDouble("Locations.Runners.Z"),
				(float)yml.getDouble("Locations.Runners.Yaw"), (float)yml.getDouble("Locations.Runners.Pitch"));
		if (lobbyl.getWorld() == null || bestial.getWorld() == null || salidal.getWorld() == null) {
			preparada = false;
		} 
		// Starts the sign scan, which fills carteles gradually over later task runs.
		cargarCarteles();
	}

	/**
	 * Replaces b with the chase task, which first runs after one second and then once per second.
	 */
	private void enJuego() {					//COSAS AL EMPEZAR
		b = new BukkitRunnable() {
			public void run() {
				if (cancelarenjuego) {
					cancel();
					cancelarenjuego = false;
					return;
				}
				ActualizarCarteles();
				// Checked before anything uses bestia, so a beast that left ends the round for the
				// runners, and estaacabando keeps the win from being decided twice.
				if (bestia == null) {							//SI NO HAY BESTIA GANAN LOS CORREDORES
					if (!estaacabando) {
						gananCorredores();
					}
					return;
				}
				if (corredores.size() < 1) {
					if (!estaacabando) {
						ganaBestia();
					}
					return;
				}
				
				// The XP bar shows distance to the beast at 0.008 per block: 50 blocks fill it to
				// 0.4, and 125 blocks or more fill it completely, because values above 1 are
				// clamped.
				for (Player players : corredores) {			//barra de experiencia segun la distancia a la bestia
					players.setLevel(0);
					players.setExp((float) ((float) (players.getLocation().distance(bestia.getLocation())) * 0.008));
					if ((float) ((float) (players.getLocation().distance(bestia.getLocation())) * 0.008) > 1) {
						players.setExp(1);
					}
				}
				
				for (Player pl : p) {
					scoreboardArena(pl);
					ActionBar.sendActionBar(pl, Messages.abserver.replace("%server%", main.ama.servername));
				}
				
				brujulaBestia();
					// When the timer runs out, the runners win.
					if (tiempo == 0) {
						gananCorredores();
						return;
					}
					brujulaBestia();
					tiempo--;
				}
				
			
		};
		b.runTaskTimer(main, 20, 20);
	}

	/**
	 * Picks the runner closest to the beast, starting from a 10000-block limit, and points the
	 * beast's compass at them.
	 */
	public void brujulaBestia() {
		double distancia = 10000;
		Player cercano = null;
		for (Player players : corredores) {
			if ((bestia.getLocation().distance(players.getLocation())) < distancia) {
				distancia = bestia.getLocation().distance(players.getLocation());
				cercano = players;
			}
		}
		bestia.setCompassTarget(cercano.getLocation());
	}

	public void salir(Player player) {							//CUANDO QUIERE SALIR
		if (main.ama.checkpoint.containsKey(player)) {
			main.ama.checkpoint.remove(player);
		}
		ActualizarCarteles();
		p.remove(player);
		main.ama.plarena.remove(player);
		// If the player leaving was the last runner while play is running and no winner is set
		// yet, the beast wins.
		if (corredores.contains(player)) {
			corredores.remove(player);
			if (enjuego == true) {
				if (estaacabando == false) {
					if (corredores.size() < 1) {
						ganaBestia();
					}
				}
			}
		}
		
		if (bestia != null) {
			// When the beast leaves, the field is set to null, and the chase task then hands the
			// win to the runners on its next run.
			if (bestia == player) {
				Disguises.QuitarDisfraz(player);
				bestia = null;
			}
		}
		player.teleport(main.ama.spawn);
		main.ama.scoreboardLobby(player);
		ActualizarCarteles();
		main.ama.inventarioLobby(player);
		ActionBar.sendActionBar(player, Messages.abserver.replace("%server%", main.ama.servername));
		Teams.agregarLobby(player);
	}

	/**
	 * Marks the round as ending, rewards each runner, and starts the celebration task. It also
	 * sets cancelarenjuego so the chase task stops on its next run.
	 */
	private void gananCorredores() {												//GANAN LOS CORREDORES
		estaacabando = true;
		for (Player pl : corredores) {
			scoreboardArena(pl);
			pl.playSound(pl.getLocation(), Sound.ORB_PICKUP, 3F, 1F);
			Points.darPuntos(pl, Configuration.puntosganancorredores);
		}
		invencible = true;
		b2 = new BukkitRunnable() {
			public void run() {
				// If everyone has left, the round is closed at once with the broadcast and
				// Restart.
				if (p.size() < 1) {
					for (Player pl : p) {
						main.ama.scoreboardLobby(pl);
						pl.teleport(main.ama.spawn);
						main.ama.inventarioLobby(pl);
						main.ama.plarena.remove(pl);
						main.ama.inventarioLobby(pl);
						if (main.ama.checkpoint.containsKey(pl)) {
							main.ama.checkpoint.remove(pl);
						}
					}
					Bukkit.broadcastMessage(Messages.cgb.replace("%map%", getName()));
					Restart();
					cancel();
					return;
				}
				
				// Fireworks go off once per second for each runner while acabando runs from 10 to
				// 1; at 8, everyone is moved back to the lobby team.
				if (acabando != 0) {
					for (Player pl : corredores) {
						FuegosArtificiales(pl);
					}	
				}
				if (acabando == 8) {
					for (Player pl : p) {
						Teams.agregarLobby(pl);							//VOLVER TODOS DE NUEVO A UN MISMO EQUIPO
					}
				}
				// At 0, non-player entities are cleared, everyone is sent to spawn with the lobby
				// inventory and scoreboard, and the arena restarts.
				if (acabando == 0) {
					for (Player pl : p) {
						for (Entity ents : pl.getWorld().getEntities()) {
							if (!(ents instanceof Player)) {
								ents.remove();
							}
						}
						pl.teleport(main.ama.spawn);
						main.ama.inventarioLobby(pl);
						main.ama.scoreboardLobby(pl);
						main.ama.plarena.remove(pl);
						Teams.agregarLobby(pl);
						main.ama.inventarioLobby(pl);
						ActionBar.sendActionBar(pl, Messages.abserver.replace("%server%", main.ama.servername));
					}
					Bukkit.broadcastMessage(Messages.cgb.replace("%map%", getName()));
					Restart();
					cancel();
					return;
				}
				for (Player pl : p) {
					ActionBar.sendActionBar(pl, Messages.abfinish.replace("%t%", "" + acabando));
					pl.setGameMode(GameMode.SURVIVAL);
					for (PotionEffect efecto : pl.getActivePotionEffects()) {
						pl.removePotionEffect(efecto.getType());
					}
				}
				acabando--;
			}
		};
		b2.runTaskTimer(main, 20, 20);
		cancelarenjuego = true;
	}

	/**
	 * Mirrors gananCorredores for the beast: disguise removed, points given, and a celebration
	 * that counts down from 10.
	 */
	void ganaBestia() {										//GANA LA BESTIA
		estaacabando = true;
		Disguises.QuitarDisfraz(bestia);
		Points.darPuntos(bestia, Configuration.puntosganabestia);
		invencible = true;
		scoreboardArena(bestia);
		bestia.playSound(bestia.getLocation(), Sound.ORB_PICKUP, 2F, 1F);
		b2 = new BukkitRunnable() {
			public void run() {
				// If the beast left during the celebration, everyone is sent to spawn at once and
				// the arena restarts.
				if (bestia == null) {
					for (Player pl : p) {
						for (Entity ents : pl.getWorld().getEntities()) {
							if (!(ents instanceof Player)) {
								ents.remove();
							}
						}
						main.ama.scoreboardLobby(pl);
						pl.teleport(main.ama.spawn);
						main.ama.inventarioLobby(pl);
						main.ama.plarena.remove(pl);
						main.ama.inventarioLobby(pl);
						if (main.ama.checkpoint.containsKey(pl)) {
							main.ama.checkpoint.remove(pl);
						}
					}
					Bukkit.broadcastMessage(Messages.bgc.replace("%map%", getName()));
					Restart();
					cancel();
					return;
				}
				if (acabando != 0) {
					FuegosArtificiales(bestia);
				}
				if (acabando == 8) {
					Teams.agregarLobby(bestia);
				}
				if (acabando == 0) {
					for (Player pl : p) {
						main.ama.scoreboardLobby(pl);
						pl.teleport(main.ama.spawn);
						main.ama.inventarioLobby(pl);
						main.ama.plarena.remove(pl);
						main.ama.inventarioLobby(pl);
						ActionBar.sendActionBar(pl, Messages.abserver.replace("%server%", main.ama.servername));
						for (Entity ents : pl.getWorld().getEntities()) {
							if (!(ents instanceof Player)) {
								ents.remove();
							}
						}
					}
					Bukkit.broadcastMessage(Messages.bgc.replace("%map%", getName()));
					Restart();
					cancel();
					return;
				}
				for (Player pl : p) {
					ActionBar.sendActionBar(pl, Messages.abfinish.replace("%t%", "" + acabando));
					pl.setGameMode(GameMode.SURVIVAL);
					for (PotionEffect efecto : pl.getActivePotionEffects()) {
						pl.removePotionEffect(efecto.getType());
					}
				}
				acabando--;
			}
		};
		b2.runTaskTimer(main, 20, 20);
		cancelarenjuego = true;
	}

	/**
	 * Spawns a yellow star firework at the player; power 0 gives the shortest flight, so it bursts
	 * close by.
	 */
	private void FuegosArtificiales(Player player) {				//FUEGOS ART
		
		Firework fa = player.getWorld().spawn(player.getLocation(), Firework.class);
		FireworkMeta fam = fa.getFireworkMeta();
		FireworkEffect ef = FireworkEffect.builder().withColor(Color.YELLOW).withFade(Color.WHITE).with(FireworkEffect.Type.STAR).build();
		fam.addEffect(ef);
		fam.setPower(0);
		fa.setFireworkMeta(fam);
	}

	/**
	 * Undisguises the beast, puts it in the lobby team and gives the round to the runners.
	 */
	void muereBestia() {								//MUERE LA BESTIA
		Disguises.QuitarDisfraz(bestia);
		Teams.agregarLobby(bestia);
		cancelarenjuego = true;
		gananCorredores();
	}

	/**
	 * Takes the runner out of both lists. When it was the last one, the chase task is told to stop
	 * and GanaBestiaTask is scheduled 20 ticks later.
	 */
	void muereCorredor(Player player) {								//MUERE UN CORREDOR
		p.remove(player);
		corredores.remove(player);
		if (corredores.size() < 1) {
			cancelarenjuego = true;
			new GanaBestiaTask(this).runTaskLater(main, 20);
		}
	}

	/**
	 * Compares references, so this is true only for the exact Player object stored as beast.
	 */
	public boolean esBestia(Player player) {
		if (player == bestia) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Builds the location of sign i from the Signs.i keys, using whole-block coordinates; if
	 * building it throws, null is returned.
	 */
	public Location getSign(int i) {								//OBTENIENDO CARTEL ESPECIFICO
		try {
			return new Location(Bukkit.getWorld(yml.getString("Signs." + i + ".World")), yml.getInt("Signs." + i + ".X"), yml.getInt("Signs." + i + ".Y"), yml.getInt("Signs." + i + ".Z"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads Signs.1, Signs.2 and onward, one index per task run. Missing indices and blocks that
	 * are not signs are skipped rather than ending the scan, so gaps in the numbering are
	 * tolerated.
	 */
	public void cargarCarteles() {							//CARGANDO CARTELES EN MEMORIA
		numero = 0;
		leercarteles = new BukkitRunnable() {
			public void run() {
				// The scan stops after 100000 indices and resets numero for the next load.
				if (numero >= 100000) {
					numero = 0;
					cancel();
					return;
				}
				numero++;
					
				Location cor = getSign(numero);
				if (cor == null) {
					return;
				}
				
				if (getSign(numero).getBlock().getState() instanceof Sign) {
					Sign sign = (Sign) getSign(numero).getBlock().getState();
					// A reload scans again, so a sign already listed is not added twice.
					if (!carteles.contains(sign.getLocation())) { carteles.add(sign.getLocation()); }
					
				} else {
					return;
				}
			}
		};
		leercarteles.runTaskTimer(main, 0, 0);
	}

	/**
	 * Writes four lines on each listed sign: the arena name, the player count such as 3/10, the
	 * state text and the join text. update() then applies the change to the block; locations that
	 * no longer hold a sign are skipped.
	 */
	public void ActualizarCarteles() {					//	ACTUALIZANDO CARTELES (JUGADORES Y ESTADO)
		for (Location lo : carteles) {
			if (!(lo.getBlock().getState() instanceof Sign)) {
				continue;
			}
			Sign c = (Sign) lo.getBlock().getState();
			c.setLine(0, getName());
			c.setLine(1, p.size() + "/" + maxp);
			c.setLine(2, getState());
			c.setLine(3, Messages.signjoin);
			c.update();
		}
	}


	/**
	 * enjuego takes precedence, so a round in play shows the in-game text even while empezando is
	 * still true.
	 */
	public String getState() {						//ESTADO DE LA ARENA
		if (enjuego == false && empezando == false) {
			return Messages.stesp;
		} else {
			if (enjuego) {
				return Messages.stej;
			} else {
				return Messages.stemp;
			}
		}
	}


	/**
	 * Turns each block in telas to air and removes it from eventos.esdekit, moves players to the
	 * lobby team and resets every counter and flag to its default. reload then reads tiempo, minp
	 * and maxp back from the file, and the signs are refreshed before and after.
	 */
	public void Restart() {	//REINICIAR ARENA
		for (Block blq : telas) {
			main.eventos.esdekit.remove(blq);
			blq.setType(Material.AIR);
		}
		telas.clear();
		for (Player players : p) {
			Teams.agregarLobby(players);
		}
		p.clear();
		b = null;
		b2 = null;
		leercarteles = null;
		cancelarenjuego = false;
		tiempo = 500;
		minp = 2;
		maxp = 10;
		corredores.clear();
		bestia = null;
		estaacabando = false;
		preparada = true;
		empezando = false;
		enjuego = false;
		empieza = 30;
		acabando = 10;
		numero = 0;
		for (Tags ta : tag) {
			ta.hideAll();
		}
		tag.clear();
		ActualizarCarteles();
		reload();
		ActualizarCarteles();
	}

	/**
	 * Sets ready first, so a successful load clears an earlier failure; any exception marks the
	 * arena as not ready.
	 */
	public void reload() {	//recarga la arena en la memoria
		try {
			preparada = true;
			cargarArena();
		} catch (Exception e) {
			preparada = false;
		}
	}
	/**
	 * Deletes the file and writes a new one from the in-memory values. Signs are renumbered from 1
	 * in list order, so gaps in the old numbering disappear. A failed save is only logged.
	 */
	public void reguardarConfig() { //reguarda la configuracion en los archivos
		file.delete();
		file = new File("plugins/RFTB/Arenas/" + name + ".yml");
		yml = YamlConfiguration.loadConfiguration(file);
		yml.set("Time", tiempo);
		yml.set("MaxPlayers", maxp);
		yml.set("MinPlayers", minp);
		yml.set("Locations.Lobby.World", lobbyl.getWorld().getName());
		yml.set("Locations.Lobby.X", lobbyl.getX());
		yml.set("Locations.Lobby.Y", lobbyl.getY());
		yml.set("Locations.Lobby.Z", lobbyl.getZ());
		yml.set("Locations.Lobby.Yaw", lobbyl.getYaw());
		yml.set("Locations.Lobby.Pitch", lobbyl.getPitch());
		yml.set("Locations.Beast.World", bestial.getWorld().getName());
		yml.set("Locations.Beast.X", bestial.getX());
		yml.set("Locations.Beast.Y", bestial.getY());
		yml.set("Locations.Beast.Z", bestial.getZ());
		yml.set("Locations.Beast.Yaw", bestial.getYaw());
		yml.set("Locations.Beast.Pitch", bestial.getPitch());
		yml.set("Locations.Runners.World", salidal.getWorld().getName());
		yml.set("Locations.Runners.X", salidal.getX());
		yml.set("Locations.Runners.Y", salidal.getY());
		yml.set("Locations.Runners.Z", salidal.getZ());
		yml.set("Locations.Runners.Yaw", salidal.getYaw());
		yml.set("Locations.Runners.Pitch", salidal.getPitch());
		int n = 0;
		for (Location lo : carteles) {
			n++;
			yml.set("Signs." + n + ".World", lo.getWorld().getName());
			yml.set("Signs." + n + ".X", lo.getBlockX());
			yml.set("Signs." + n + ".Y", lo.getBlockY());
			yml.set("Signs." + n + ".Z", lo.getBlockZ());
		}
		try {
			yml.save(file);
		} catch (Exception e) {
			RFTB.log.info("ERROR: " + e.getMessage());
		}
	}
	/**
	 * Removes the arena's file and drops it from the manager's list before af.Guardar is called.
	 */
	public void borrarArena() {		//BORRA LA ARENA COMPLETAMENTE
		file.delete();
		main.ama.arenas.remove(this);
		main.af.Guardar();
	}
}
