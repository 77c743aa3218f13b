/*
 * Plugin entry point. onEnable registers the command and the listener, loads the config, arenas
 * and messages files, then builds the lobby items, checkpoints, shops, action bar and scoreboards,
 * and starts a repeating broadcast. onDisable gives arena players their lobby inventory, teleports
 * them to the spawn, sets the blocks in each arena's telas to air and turns the blocks in
 * eventos.telas back into webs. The components receive this instance through their constructors,
 * and volverLobby sends a player to another server over the BungeeCord channel that onEnable
 * registers last.
 */
package me.GalveZo.RFTB;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class RFTB extends JavaPlugin{
	
	public static final Logger log = Logger.getLogger("Minecraft");
	public ArenaManager ama = new ArenaManager(this);
	public Events eventos = new Events(this);
	public Configuration config = new Configuration(this);
	public ArenasFile af = new ArenasFile(this);
	public ActionBar ab = new ActionBar(this);
	public BeastShop tiendabestia = new BeastShop(this);
	public Teams teams = new Teams(this);
	public RunnerKits kits = new RunnerKits(this);
	
	public void onEnable(){
		// Only logs a warning and enabling carries on; getPuntos will then return 0.
		if (!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")){
			log.info("");
			log.info("NEED PLAYERPOINTS!");
			log.info("");
		}
		
		getCommand("rftb").setExecutor(new CommandRFTB(this));
		PluginManager manager = Bukkit.getPluginManager();
		manager.registerEvents(eventos, this);
		
		// Each file is written from defaults only when it is missing and is then read, so edits to
		// it survive restarts. Messages must be loaded before the lobby inventory and the shops
		// below, which take their names from it.
		if(!config.ArchivoConfig.exists()){
			config.Guardar();
		}
		config.Cargar();
		
		if(!af.ArchivoConfig.exists()){
			af.Guardar();
		}
		af.Cargar();
		
		if(!Messages.ArchivoConfig.exists()){
			Messages.Guardar();
		}
		Messages.Cargar();
		
		ama.CargarInventarioLobby();
		
		for(Player players : Bukkit.getOnlinePlayers()){
			if((players.getGameMode() == GameMode.ADVENTURE) || (players.getGameMode() == GameMode.SURVIVAL)){
				ama.inventarioLobby(players);
			}
		}
		
		Points.hookPlayerPoints();
		
		ama.CargarCheckPoint();
		
		ab.MantenerActionBar();
		
		tiendabestia.CargarTienda();
		
		kits.CargarTienda();
		
		for(Player players : Bukkit.getOnlinePlayers()){
			ActionBar.sendActionBar(players, Messages.abserver.replace("%server%", ama.servername));
			ama.scoreboardLobby(players);
		}
		for(Arena arena : ama.arenas){
			arena.ActualizarCarteles();
		}
		Broadcast();
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}
	
	public void onDisable(){
		for(Player players : Bukkit.getOnlinePlayers()){
			if(ama.plarena.containsKey(players)){
				ama.inventarioLobby(players);
				players.teleport(ama.spawn);
			}
		}
		for(Arena arena : ama.arenas){
			arena.ActualizarCarteles();
			for(Block blq : arena.telas){
				blq.setType(Material.AIR);
			}
		}
		for(Block bloq : eventos.telas){
			bloq.setType(Material.WEB);
		}
	}
	
	public void Broadcast(){
		new BukkitRunnable(){
			public void run(){
				if(Messages.broadcast.isEmpty()){
					return;
				}
				Random r = new Random();
				// One line is picked at random on each run, so the same line can repeat.
				String mes = Messages.broadcast.get(r.nextInt(Messages.broadcast.size()));
				mes = mes.replace("&", "§");
				Bukkit.broadcastMessage(mes);
			}
		}.runTaskTimer(this, 50, 20*120);
	}
	
	public void volverLobby(Player player, String server) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
      
		try {
			// The BungeeCord "Connect" request is the sub-channel name followed by the target
			// server name. If a write fails, the stack trace is printed and whatever bytes were
			// written are still sent.
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}

		player.sendPluginMessage(this, "BungeeCord", b.toByteArray());
	}
}
