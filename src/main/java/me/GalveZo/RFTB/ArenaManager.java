/*
 * Keeps the loaded arenas and which arena each player is in, resolving a player to an arena
 * through the name stored in plarena and then a name scan over registradas. Arena settings live in
 * per-arena YAML files under plugins/RFTB/Arenas, and each setter loads the file, changes one key
 * or section and saves it again. The class also builds the lobby hotbar items, the lobby sidebar,
 * the map selector menu and rank text taken from permissions. inventarioLobby hands out whatever
 * the item fields hold, so CargarInventarioLobby must run before it.
 */
package me.GalveZo.RFTB;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ArenaManager {
	
	//Constructor
    public ArenaManager(RFTB m){ 
        main = m; //traer el main
    }
	/**
	 * Plugin instance; scoreboardLobby reads each player's selected kit through main.kits.
	 */
	public RFTB main;
	/**
	 * Loaded arenas in load order; getArena(String) scans them in this order, so the first match
	 * wins.
	 */
	public ArrayList<Arena> arenas = new ArrayList<Arena>(); //Arena List
	/**
	 * Name each arena was loaded under, written by LeerArena; name lookups match against these
	 * values.
	 */
	public HashMap<Arena,String> registradas = new HashMap<Arena,String>(); //Arenas Registradas
	/**
	 * Arena name per player; a player counts as playing exactly when an entry exists here.
	 */
	public HashMap<Player,String> plarena = new HashMap<Player,String>();
	
	/**
	 * Chosen skin name per player, shown on the lobby sidebar, which shows "N/A" when there is no
	 * entry.
	 */
	public HashMap<Player,String> skin = new HashMap<Player,String>();
	
	Location spawn = null;
	ItemStack CheckPoint = null;
	ItemStack volvercp = null;
	HashMap<Player,Location> checkpoint = new HashMap<Player,Location>();
	
	/**
	 * Shown on the last sidebar line.
	 */
	String servername = "test";
	 
	//inventario lobby
	ItemStack libro = null;
	ItemStack kits = null;
	ItemStack skins = null;
	ItemStack estelas = null;
	ItemStack mapa = null;
	ItemStack salir = null;
	
	//checkpoint
	int ckp = 2;
	int ckpvip = 4;
	int ckpvip2 = 6;
	
	/**
	 * Matches by prefix of the registered name: with "Forest" and then "Forest2" loaded, both
	 * "Fore" and "Forest" return Forest, and "Forest2" returns Forest2 only because "Forest" does
	 * not start with "Forest2".
	 */
	public Arena getArena(String arenaname){ //Consigue la Arena
		if(arenas.size() < 1){
			return null;
		}
		for(Arena arenalista : arenas){
			if(registradas.get(arenalista).startsWith(arenaname)){
				return arenalista;
			}
		}
		return null;
	}
	/**
	 * Goes through the stored name, so it returns null both for untracked players and for names
	 * that no longer match a loaded arena.
	 */
	public Arena getArena(Player player){ //Consigue la Arena
		if(plarena.containsKey(player)){
			return getArena(plarena.get(player));
		}
		return null;
	}	
	/**
	 * Unknown names only get the not-exist message; otherwise joining is left to the arena's
	 * EntrarJugador.
	 */
	public void EntrarAUnaArena(Player player, String arenaname){
    	if(!existeArena(arenaname)){
    		player.sendMessage(Messages.arenanotexist);
    		return;
    	}
    	Arena arena = getArena(arenaname);
    	arena.EntrarJugador(player);
	}
	public boolean existeArena(String name){ //Revisa si Existe la arena
		if(getArena(name) != null){
			return true;
		}
		return false;
	}
	public boolean estaJugando(Player player){ //Revisa si se encuenta jugando
		if(plarena.containsKey(player)){
			return true;
		}
		return false;
	}
	/**
	 * Writes defaults for a new arena file: time 500, 10 max and 2 min players, and all three
	 * locations in "world". The coordinates are written as strings here, while the config methods
	 * below write numbers. A failed save is thrown to the command, here and in every method below.
	 */
	public void crearConfig(String arenaname){
		// A relative path, so it resolves against the server's working directory.
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		// For a file that does not exist yet this yields an empty configuration, so only these
		// keys end up in it.
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		yml.set("Time", 500);
		yml.set("MaxPlayers", 10);
		yml.set("MinPlayers", 2);
		//lobby
		yml.set("Locations.Lobby.World", "world");
		yml.set("Locations.Lobby.X", "1");
		yml.set("Locations.Lobby.Y", "1");
		yml.set("Locations.Lobby.Z", "1");
		yml.set("Locations.Lobby.Yaw", "1");
		yml.set("Locations.Lobby.Pitch", "1");
		//entrada beast
		yml.set("Locations.Beast.World", "world");
		yml.set("Locations.Beast.X", "1");
		yml.set("Locations.Beast.Y", "1");
		yml.set("Locations.Beast.Z", "1");
		yml.set("Locations.Beast.Yaw", "1");
		yml.set("Locations.Beast.Pitch", "1");
		//entrada runners
		yml.set("Locations.Runners.World", "world");
		yml.set("Locations.Runners.X", "1");
		yml.set("Locations.Runners.Y", "1");
		yml.set("Locations.Runners.Z", "1");
		yml.set("Locations.Runners.Yaw", "1");
		yml.set("Locations.Runners.Pitch", "1");
		try {
			  yml.save(file);
			       } catch (Exception e) { throw new RuntimeException(e); }
	}
	/**
	 * Copies the player's current world name, coordinates, yaw and pitch into Locations.Lobby;
	 * other keys survive because the file is loaded before it is changed and saved.
	 */
	public void configLobby(String arenaname, Player player){ //Configura el Lobby de la Arena
			File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
			YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
					//lobby
					yml.set("Locations.Lobby.World", player.getLocation().getWorld().getName());
					yml.set("Locations.Lobby.X", player.getLocation().getX());
					yml.set("Locations.Lobby.Y", player.getLocation().getY());
					yml.set("Locations.Lobby.Z", player.getLocation().getZ());
					yml.set("Locations.Lobby.Yaw", player.getLocation().getYaw());
					yml.set("Locations.Lobby.Pitch", player.getLocation().getPitch());
					try {
						  yml.save(file);
						       } catch (Exception e) { throw new RuntimeException(e); }
	}
	/**
	 * Same load, change and save pattern, writing the Locations.Beast section.
	 */
	public void configBestia(String arenaname, Player player){ //Configura la entrada al empezar de la Beast
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		//entrada beast
				yml.set("Locations.Beast.World", player.getLocation().getWorld().getName());
				yml.set("Locations.Beast.X", player.getLocation().getX());
				yml.set("Locations.Beast.Y", player.getLocation().getY());
				yml.set("Locations.Beast.Z", player.getLocation().getZ());
				yml.set("Locations.Beast.Yaw", player.getLocation().getYaw());
				yml.set("Locations.Beast.Pitch", player.getLocation().getPitch());
				try {
					  yml.save(file);
					       } catch (Exception e) { throw new RuntimeException(e); }
	}
	/**
	 * Writes the Locations.Runners section from the player's current position.
	 */
	public void configSalida(String arenaname, Player player){ //Configura la entrada al empezar de los Runners
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		//entrada runners
				yml.set("Locations.Runners.World", player.getLocation().getWorld().getName());
				yml.set("Locations.Runners.X", player.getLocation().getX());
				yml.set("Locations.Runners.Y", player.getLocation().getY());
				yml.set("Locations.Runners.Z", player.getLocation().getZ());
				yml.set("Locations.Runners.Yaw", player.getLocation().getYaw());
				yml.set("Locations.Runners.Pitch", player.getLocation().getPitch());
				try {
					  yml.save(file);
					       } catch (Exception e) { throw new RuntimeException(e); }
	}
	/**
	 * Replaces only MinPlayers; the rest of the file survives the load and save.
	 */
	public void configMinp(String arenaname, int minp){ //Configura el minimo de jugadores
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
					yml.set("MinPlayers", minp);
					try {
						  yml.save(file);
						       } catch (Exception e) { throw new RuntimeException(e); }
	}
	public void configMaxp(String arenaname, int maxp){ //Configura el maximo de jugadores
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
					yml.set("MaxPlayers", maxp);
					try {
						  yml.save(file);
						       } catch (Exception e) { throw new RuntimeException(e); }
	}
	public void configTime(String arenaname, int time){ //Configura el tiempo
		File file = new File("plugins/RFTB/Arenas/"+arenaname+".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
					yml.set("Time", time);
					try {
						  yml.save(file);
						       } catch (Exception e) { throw new RuntimeException(e); }
	}
	@SuppressWarnings("deprecation")
	public void scoreboardLobby(Player player){
		Scoreboard sb = player.getScoreboard();
		Objective o = sb.getObjective(DisplaySlot.SIDEBAR);
		o.unregister();
		o = sb.registerNewObjective("RFTB", "Lobby");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName(ChatColor.GOLD+""+ChatColor.BOLD+player.getName());
		o.getScore(" ").setScore(15);
		o.getScore(Messages.sbdinero).setScore(14);
		o.getScore(ChatColor.YELLOW+""+Points.getPuntos(player)).setScore(13);
		o.getScore("  ").setScore(12);
		o.getScore(Messages.sbrango).setScore(11);
		o.getScore(getRango(player)).setScore(10);
		
		o.getScore("").setScore(9);
		
		o.getScore(Messages.sbskin).setScore(8);
		if(skin.containsKey(player)){
			o.getScore(ChatColor.LIGHT_PURPLE+""+skin.get(player)).setScore(7);
		}else{
			o.getScore(ChatColor.LIGHT_PURPLE+"N/A").setScore(7);
		}
		
		o.getScore("     ").setScore(6);
		
		o.getScore(Messages.sbkit).setScore(5);
		if(!main.kits.kit.containsKey(player)){
			o.getScore(ChatColor.GREEN+"N/A").setScore(4);
		}else{
			// Shows the display name of the kit item stored for the player.
			o.getScore(ChatColor.GREEN+""+main.kits.kit.get(player).getItemMeta().getDisplayName()).setScore(4);
		}
		
		o.getScore("       ").setScore(3);
		
		o.getScore(Messages.sbserver).setScore(2);
		o.getScore(ChatColor.AQUA+""+servername).setScore(1);
		// Team placement is applied only after the sidebar has been built.
		Teams.agregarLobby(player);
	}
	/**
	 * Also builds the return-to-checkpoint item, so one call prepares both checkpoint items.
	 */
	void CargarCheckPoint(){ //Carga el Beacon para el CheckPoint
		CheckPoint = new ItemStack(Material.BEACON);
		ItemMeta meta = CheckPoint.getItemMeta();
		meta.setDisplayName(Messages.CheckPoint);
		CheckPoint.setItemMeta(meta);
		VolverCheckPoint();
	}
	public void VolverCheckPoint(){ //Volver al Check Point
		volvercp = new ItemStack(Material.NETHER_STAR);
		ItemMeta imeta = volvercp.getItemMeta();
		imeta.setDisplayName(Messages.volCP);
		volvercp.setItemMeta(imeta);
	}
	/**
	 * A new Arena is built on every call, and its name is recorded before the list check, so the
	 * name mapping is written even when the method returns early.
	 */
	public void LeerArena(String name){ //Carga una Arena al Juego
		 Arena arena = new Arena(name, main);
		 registradas.put(arena, name);
		 if(arenas.contains(arena)){
			 return;
		 }
		 arenas.add(arena);
	}
	/**
	 * Empties the inventory and armour, then fills hotbar slots 0, 1, 2, 4, 5 and 8 and leaves 3,
	 * 6 and 7 empty. It then turns off flight, sets survival mode, full health and food, and puts
	 * out fire.
	 */
	public void inventarioLobby(Player player){
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		player.getInventory().setItem(0, libro);
		player.getInventory().setItem(1, kits);
		player.getInventory().setItem(2, skins);
		player.getInventory().setItem(4, estelas);
		player.getInventory().setItem(5, mapa);
		player.getInventory().setItem(8, salir);
		player.setFlying(false);
		player.setAllowFlight(false);
		player.setGameMode(GameMode.SURVIVAL);
		player.setHealth(20D);
		player.setFoodLevel(20);
		player.setFireTicks(0);
	}
	public void CargarInventarioLobby(){
		libro = new ItemStack(Material.WRITTEN_BOOK);
		ItemMeta metal = libro.getItemMeta();
		metal.setDisplayName(Messages.libro);
		libro.setItemMeta(metal);
		// The meta is read again as BookMeta after the name was set, so the author and the pages
		// are added on top of that name, one page for each entry of Messages.libroletra.
		BookMeta bmeta = (BookMeta)libro.getItemMeta();
		bmeta.setAuthor("RFTB");
		for(String s : Messages.libroletra){
			bmeta.addPage(s);
		}
		libro.setItemMeta(bmeta);
		
		kits = new ItemStack(Material.FEATHER);
		ItemMeta metak = kits.getItemMeta();
		metak.setDisplayName(Messages.kitselector);
		kits.setItemMeta(metak);
		
		skins = new ItemStack(Material.SKULL_ITEM, 1, (short)1);
		ItemMeta metas = skins.getItemMeta();
		metas.setDisplayName(Messages.skinselector);
		skins.setItemMeta(metas);
		
		estelas = new ItemStack(Material.SEEDS);
		ItemMeta metaest = estelas.getItemMeta();
		metaest.setDisplayName(Messages.estelasitem);
		estelas.setItemMeta(metaest);
		
		mapa = new ItemStack(Material.PAPER);
		ItemMeta metam = mapa.getItemMeta();
		metam.setDisplayName(Messages.mapselector);
		mapa.setItemMeta(metam);
		
		salir = new ItemStack(Material.COMPASS);
		ItemMeta metab = salir.getItemMeta();
		metab.setDisplayName(Messages.salirrftb);
		salir.setItemMeta(metab);
	}
	
	@SuppressWarnings("deprecation")
	void SelectorMapa(Player player){
		// Arenas fill the first free slots in list order, then slot 17 is set to the return head;
		// with 18 or more arenas, the eighteenth item is replaced and any further ones do not fit.
		Inventory inv = Bukkit.createInventory(null, 18, Messages.mapmenu);
		for(Arena ar : arenas){
			inv.addItem(map(ar));
		}
		ItemStack sta = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		ItemMeta met = sta.getItemMeta();
		met.setDisplayName(Messages.returnlobby);
		sta.setItemMeta(met);
		SkullMeta smeta = (SkullMeta) sta.getItemMeta();
		smeta.setOwner("ExampleSkin");
		sta.setItemMeta(smeta);
		inv.setItem(17, sta);
		player.openInventory(inv);
	}
	/**
	 * The carpet data value shows the state: enjuego is checked first and gives 1, then empezando
	 * gives 2, and otherwise plain carpet; the lore holds the state text and the player count
	 * against maxp, such as "3/10".
	 */
	public ItemStack map(Arena arena){ //Mapa del selector
		if(arena.enjuego){
			ItemStack r = new ItemStack(Material.CARPET, 1, (short) 1);
			ItemMeta metar = r.getItemMeta();
			metar.setDisplayName(arena.getName());
			metar.setLore(Arrays.asList(arena.getState()+"",ChatColor.GRAY+""+arena.p.size()+"/"+arena.maxp));
			r.setItemMeta(metar);
			return r;
		}else if(arena.empezando){
			ItemStack r = new ItemStack(Material.CARPET, 1, (short) 2);
			ItemMeta metar = r.getItemMeta();
			metar.setDisplayName(arena.getName());
			metar.setLore(Arrays.asList(arena.getState()+"",ChatColor.GRAY+""+arena.p.size()+"/"+arena.maxp));
			r.setItemMeta(metar);
			return r;
		}else{
			ItemStack r = new ItemStack(Material.CARPET);
			ItemMeta metar = r.getItemMeta();
			metar.setDisplayName(arena.getName());
			metar.setLore(Arrays.asList(arena.getState()+"",ChatColor.GRAY+""+arena.p.size()+"/"+arena.maxp));
			r.setItemMeta(metar);
			return r;
		}
	}
	
	/**
	 * Checked from the highest rank down, so an operator who also has RFTB.VIP1 gets Messages.op;
	 * anyone else without these permissions gets a red run of spaces that looks blank on the
	 * sidebar.
	 */
	public String getRango(Player player){
		if(player.isOp()){
			return Messages.op;
		}else if(player.hasPermission("RFTB.Mod")){
			return Messages.mod;
		}else if(player.hasPermission("RFTB.VIP2")){
			return Messages.vip2;
		}else if(player.hasPermission("RFTB.VIP1")){
			return Messages.vip1;
		}
		return ""+ChatColor.RED+"     ";
	}
	/**
	 * True for the same four ranks getRango recognises, so ranked players are allowed into a full
	 * arena.
	 */
	public boolean EntrarArenaLlena(Player player){
		if(player.hasPermission("RFTB.VIP1") || player.hasPermission("RFTB.VIP2") || player.hasPermission("RFTB.Mod") || player.isOp()){
			return true;
		}
		return false;
	}
}
