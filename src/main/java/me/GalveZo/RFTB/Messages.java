/*
 * Holds all the player-facing text shown here as public static strings and lists with English
 * defaults, and keeps them in step with plugins/RFTB/Messages.yml. Guardar writes the current
 * values to that file, and Cargar reads them back and turns '&' colour codes into the '§' form the
 * game shows. onEnable calls Guardar only when the file is missing and then calls Cargar, so the
 * defaults seed a new file and the file's values win after that. Other classes read the fields
 * directly, so code that builds items or menus from them has to run after Cargar.
 */
package me.GalveZo.RFTB;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * All state is static, so one set of texts serves the whole server and is shared by every arena
 * and player.
 */
public class Messages {

	/**
	 * The YAML document that Cargar or Guardar loaded last; it is null until one of them runs.
	 * Each method replaces it with a fresh load rather than reusing it.
	 */
	public static YamlConfiguration conf = null;
	/**
	 * A relative path, so it resolves against the server process's working directory. The
	 * existence check in onEnable and both methods here all use this same File.
	 */
	public static File ArchivoConfig = new File("plugins/RFTB/Messages.yml");
	
	//Textos y colores de Scoreboard
	public static String sbcorredores = "&a&lRunners";
	public static String sbtiempo = "&c&lTime";
	public static String sbmapa = "&b&lMap";
	public static String sbdinero = "&e&lCoins";
	public static String sbrango = "&c&lRank";
	public static String sbskin = "&d&lBeast Skin";
	public static String sbkit = "&a&lRunner Kit";
	public static String sbserver = "&b&lServer";
	
	//Textos para ActionBar
	public static String abserver = "&cYou are playing on &n%server%";
	/**
	 * The %...% markers are plain text and nothing in this class fills them; callers substitute
	 * them with String.replace, as onEnable does for %server% in abserver.
	 */
	public static String abmap = "Map - &c%map% &r %p%/%maxp%";
	public static String abstarting = "&cGame starting in &r%t%s";
	public static String abbeast = "&c&lRUN! &r&7The Beast will be freed in &c%t%s";
	public static String abfinish = "Back to lobby in %t%s!";
	
	//Textos para el estado del juego
	public static String stesp = "&eWaiting";
	public static String stemp = "&6Starting";
	public static String stej = "&cIn Game";
	
	//Texto de letreros
	public static String signjoin = "Click to Join";
	
	//Mensajes del chat
	public static String denycommand = "&cYou can not execute commands in game!";
	public static String denycp = "&cYou cannot put CheckPoints before the game starts!";
	public static String noconfig = "&cThe arena is not confugured";
	public static String arenallena = "&2The arena is full";
	public static String arenaempezada = "&cThe game has already started";
	public static String nominpl = "&cNot enough players. Canceling time...";
	public static String ChooseBeast = "&e&n%p%&r&e has been choosen as the &lBEAST!";
	public static String empezando = "&eThe game will start in %t%s!";
	/**
	 * The 15s is fixed text, while empezando and abbeast carry a %t% marker instead.
	 */
	public static String empezo = "&e&lRUN! The beast will be freed in 15s!";
	public static String cgb = "&a&l>> &aThe &bRUNNERS &ahave defeated the &cBEAST &aon %map%!";
	public static String bgc = "&a&l>> &aThe &cBEAST &ahas defeated the &bRUNNERS &aon %map%!";
	public static String arenanotexist = "&cThe arena does not exist!";
	public static String writename = "Write an arena name!";
	public static String nopermisos = "&cYou are not allowed to do that!";
	public static String signdeleted = "Sign deleted!";
	public static String primeroconfig = "&cYou must config the arena before set a sign!";
	public static String muerecorredor = "&cThe runner %p% died!";
	public static String muerecorredorporbestia = "&cThe beast has killed %p%!";
	public static String muerebestia = "&2The beast died! The runners win!";
	public static String muerebestiaporcorredor = "&2%p% has slain the beast! The runners win!";
	public static String paseb = "&b&n%b%&l has used the beast pass!";
	public static String notenoughmoney = "&cYou have not enough money!";
	public static String buypaseb = "&b&lYou have bought a Beast Pass!";
	public static String cpset = "&aCheckpoint Set!";
	public static String cphtr = "&7&nLeft Click&r&7 to teleport back to this checkpoint.";
	public static String nohavecp = "&cYou don't have any checkpoints set! Place a beacon to set a checkpoint!";
	public static String noestelas = "&cThe Trail Shop is currently unavailable.";
	
	//Etiquetas de jugadores
	public static String beasttag = "&c&lBEAST";
	
	//Nombres de items
	public static String CheckPoint = "&cCheckpoint Tool &7(Right Click)";
	public static String volCP = "&cReturn to Checkpoint &7(Left Click)";
	public static String libro = "&cInstruction Book &7(Right Click)";
	public static String kitselector = "&cRunner Kit Shop &7(Right Click)";
	public static String skinselector = "&cBeast Shop &7(Right Click)";
	public static String estelasitem = "&cTrail Shop &7(Right Click)";
	public static String mapselector = "&cMap Selector &7(Right Click)";
	public static String salirrftb = "&cLeave RFTB &7(Right Click)";
	public static String bestiapass = "Beast Pass";
	public static String kittela = "CobWeb";
	public static String kitcana = "Repellent";
	
	//Menus
	public static String mapmenu = "Map Selection";
	public static String returnlobby = "&cReturn to RFTB lobby!";
	public static String beastmenu = "Beast kits";
	public static String runmenu = "Runner kits";
	
	//Libro de instrucciones
	public static List<String> libroletra = new ArrayList<String>();
	/**
	 * libroinstrucciones keeps the raw lines with '&' codes as read from InstructionsBook, and
	 * libroletra keeps the translated copies; Cargar rebuilds libroletra from this list on each
	 * load.
	 */
	public static List<String> libroinstrucciones = new ArrayList<String>();
	/**
	 * Default book pages: Guardar appends lp1 and lp2 to libroinstrucciones before writing, and
	 * Cargar never reads these two fields back, so at run time the book comes from the file's
	 * InstructionsBook list.
	 */
	public static String lp1 = "&c&lWELCOME TO RUN FROM THE BEAST!||&8Run from the beast until you reach the end of the map and unlock your own weapons and armor, then hunt down and kill it! Runners alive when the beast dies or timer ends win the game!";
	public static String lp2 = "&c&lRULES!||&81. Run as fast as you can.|2. Reach the runner weapon cache at the end of the map.|3. Come back, look for the beast and kill him!|4. If you are the beast... KILL EVERYONE!";

	//Prefijos de rango
	public static String op = "&4&lOP &r";
	public static String mod = "&b&lMOD &r";
	public static String vip2 = "&5&lENDER &r";
	public static String vip1 = "&6&lVIP &r";
	
	//Broadcast
	public static List<String> broadcast = new ArrayList<String>();
	/**
	 * Default broadcast lines, used the same way: Guardar appends brvip, brcp and brxp to
	 * broadcast, and Cargar reads only the file's Broadcast list.
	 */
	public static String brvip = "&c&l>> &aPurchase VIP at &nShop!";
	public static String brcp = "&c&l>> &aUse Checkpoints in-game as runners to save your progress incase you mis-step!";
	public static String brxp = "&c&l>> &aYour EXP bar represents how far you are from the BEAST!";
	
	/**
	 * Reads Messages.yml into the fields. A string key absent from the file, such as one an older
	 * file lacks, keeps the field's current text. onEnable writes the file first when it does not
	 * exist.
	 */
	public static void Cargar(){
		// loadConfiguration gives an empty configuration for a missing file, so every getString
		// below then falls back to its field and both lists come back empty.
		conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
		
		// Every string key follows this pattern: the field's current value is the fallback, and
		// then '&' followed by a colour or format code becomes '§'. For example, "&a&lRunners"
		// becomes "§a§lRunners". A fallback that was already translated by an earlier load keeps
		// its '§' codes.
		sbcorredores = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Arena.Runners", sbcorredores)));
		sbtiempo = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Arena.Time", sbtiempo)));
		sbmapa = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Arena.Map", sbmapa)));
		sbdinero = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Lobby.Coins", sbdinero)));
		sbrango = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Lobby.Rank", sbrango)));
		sbskin = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Lobby.Skin", sbskin)));
		sbkit = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Lobby.Kit", sbkit)));
		sbserver = (ChatColor.translateAlternateColorCodes('&', conf.getString("Scoreboard.Lobby.Server", sbserver)));
		
	
		abserver = (ChatColor.translateAlternateColorCodes('&', conf.getString("ActionBar.Server", abserver)));
		abmap = (ChatColor.translateAlternateColorCodes('&', conf.getString("ActionBar.Map", abmap)));
		abstarting = (ChatColor.translateAlternateColorCodes('&', conf.getString("ActionBar.Starting", abstarting)));
		abbeast = (ChatColor.translateAlternateColorCodes('&', conf.getString("ActionBar.Beast", abbeast)));
		abfinish = (ChatColor.translateAlternateColorCodes('&', conf.getString("ActionBar.Finish", abfinish)));
		
		stesp = (ChatColor.translateAlternateColorCodes('&', conf.getString("States.Waiting", stesp)));
		stemp = (ChatColor.translateAlternateColorCodes('&', conf.getString("States.Starting", stemp)));
		stej = (ChatColor.translateAlternateColorCodes('&', conf.getString("States.Ingame", stej)));
		
		signjoin = (ChatColor.translateAlternateColorCodes('&', conf.getString("Sign.Join", signjoin)));
		
		denycommand = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.DenyCommand", denycommand)));
		denycp = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.DenyCheckPoint", denycp)));
		noconfig = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaNotConfig", noconfig)));
		arenallena = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaFull", arenallena)));
		arenaempezada = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaHasAlreadyStarted", arenaempezada)));
		nominpl = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.NotEnoughPlayers", nominpl)));
		ChooseBeast = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BeastSelected", ChooseBeast)));
		empezando = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaStarting", empezando)));
		empezo = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaStarted", empezo)));
		cgb = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.RunnersWin", cgb)));
		bgc = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BeastWin", bgc)));
		arenanotexist = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ArenaDoesNotExist", arenanotexist)));
		writename = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.WriteArenaName", writename)));
		nopermisos = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.NoPermissions", nopermisos)));
		signdeleted = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.SignDeleted", signdeleted)));
		primeroconfig = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.ConfigTheArena", primeroconfig)));
		muerecorredor = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.RunnerDied", muerecorredor)));
		muerecorredorporbestia = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BeastKillRunner", muerecorredorporbestia)));
		muerebestia = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BeastDied", muerebestia)));
		muerebestiaporcorredor = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.RunnerKillBeast", muerebestiaporcorredor)));
		paseb = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BeastPass", paseb)));
		notenoughmoney = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.NotEnoughMoney", notenoughmoney)));
		buypaseb = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.BuyBeastPass", buypaseb)));
		cpset = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.CheckpointSet", cpset)));
		cphtr = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.HowToReturnCheckpoint", cphtr)));
		nohavecp = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.NoHaveCheckpoint", nohavecp)));
		noestelas = (ChatColor.translateAlternateColorCodes('&', conf.getString("Chat.NoTrailShop", noestelas)));
		
		beasttag = (ChatColor.translateAlternateColorCodes('&', conf.getString("Tag.Beast", beasttag)));
		
		CheckPoint = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.Checkpoint", CheckPoint)));
		volCP = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.ReturnCheckpoint", volCP)));
		libro = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.Book", libro)));
		kitselector = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.KitSelector", kitselector)));
		skinselector = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.SkinSelector", skinselector)));
		estelasitem = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.TrailShop", estelasitem)));
		mapselector = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.MapSelector", mapselector)));
		salirrftb = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.LeaveRFTB", salirrftb)));
		bestiapass = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.BeastPass", bestiapass)));
		// Unlike the other keys, this one uses a plain replace, so every '&' in the name becomes
		// '§', even one not followed by a colour code; "A&B" becomes "A§B".
		kittela = conf.getString("Items.CobWeb", kittela).replace("&", "§");
		kitcana = (ChatColor.translateAlternateColorCodes('&', conf.getString("Items.Repellent", kitcana)));
		
		mapmenu = (ChatColor.translateAlternateColorCodes('&', conf.getString("ItemsMenu.MapSelector", mapmenu)));
		returnlobby = (ChatColor.translateAlternateColorCodes('&', conf.getString("ItemsMenu.ReturnLobby", returnlobby)));
		beastmenu = (ChatColor.translateAlternateColorCodes('&', conf.getString("ItemsMenu.BeastKits", beastmenu)));
		runmenu = (ChatColor.translateAlternateColorCodes('&', conf.getString("ItemsMenu.RunnerKits", runmenu)));
		
		// getStringList gives an empty list when the key is absent, so a file without
		// InstructionsBook leaves the book with no lines rather than the lp1 and lp2 defaults.
		libroinstrucciones = conf.getStringList("InstructionsBook");
		// Cleared before refilling so that a second load does not leave the old translated lines
		// ahead of the new ones.
		libroletra.clear();
		for(String s : libroinstrucciones){
			// Lines are translated in order, so libroletra.get(i) is the coloured form of
			// libroinstrucciones.get(i).
			libroletra.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		
		op = (ChatColor.translateAlternateColorCodes('&', conf.getString("Rank.OP", op)));
		mod = (ChatColor.translateAlternateColorCodes('&', conf.getString("Rank.Mod", mod)));
		vip2 = (ChatColor.translateAlternateColorCodes('&', conf.getString("Rank.VIP2", vip2)));
		vip1 = (ChatColor.translateAlternateColorCodes('&', conf.getString("Rank.VIP1", vip1)));
		
		// Stored untranslated; RFTB.Broadcast swaps '&' for '§' when it sends a line. An empty
		// list, which is what an absent key gives, makes that task send nothing.
		broadcast = conf.getStringList("Broadcast");
		
	}
	
	/**
	 * Writes each field's current value to Messages.yml under the same keys that Cargar reads. It
	 * reloads the file first, so keys this method does not set stay in the file. Called before
	 * Cargar, as onEnable does, it writes the '&' defaults; called after Cargar, it would write
	 * the translated '§' text.
	 */
	public static void Guardar(){
		
		conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
		
		conf.set("Scoreboard.Arena.Runners", sbcorredores);
		conf.set("Scoreboard.Arena.Time", sbtiempo);
		conf.set("Scoreboard.Arena.Map", sbmapa);
		conf.set("Scoreboard.Lobby.Coins", sbdinero);
		conf.set("Scoreboard.Lobby.Rank", sbrango);
		conf.set("Scoreboard.Lobby.Skin", sbskin);
		conf.set("Scoreboard.Lobby.Kit", sbkit);
		conf.set("Scoreboard.Lobby.Server", sbserver);

		conf.set("ActionBar.Server", abserver);
		conf.set("ActionBar.Map", abmap);
		conf.set("ActionBar.Starting", abstarting);
		conf.set("ActionBar.Beast", abbeast);
		conf.set("ActionBar.Finish", abfinish);

		conf.set("States.Waiting", stesp);
		conf.set("States.Starting", stemp);
		conf.set("States.Ingame", stej);
		
		conf.set("Sign.Join", signjoin);
		
		conf.set("Chat.DenyCommand", denycommand);
		conf.set("Chat.DenyCheckPoint", denycp);
		conf.set("Chat.ArenaNotConfig", noconfig);
		conf.set("Chat.ArenaFull", arenallena);
		conf.set("Chat.ArenaHasAlreadyStarted", arenaempezada);
		conf.set("Chat.NotEnoughPlayers", nominpl);
		conf.set("Chat.BeastSelected", ChooseBeast);
		conf.set("Chat.ArenaStarting", empezando);
		conf.set("Chat.ArenaStarted", empezo);
		conf.set("Chat.RunnersWin", cgb);
		conf.set("Chat.BeastWin", bgc);
		conf.set("Chat.ArenaDoesNotExist", arenanotexist);
		conf.set("Chat.WriteArenaName", writename);
		conf.set("Chat.NoPermissions", nopermisos);
		conf.set("Chat.SignDeleted", signdeleted);
		conf.set("Chat.ConfigTheArena", primeroconfig);
		conf.set("Chat.RunnerDied", muerecorredor);
		conf.set("Chat.BeastKillRunner", muerecorredorporbestia);
		conf.set("Chat.BeastDied", muerebestia);
		conf.set("Chat.RunnerKillBeast", muerebestiaporcorredor);
		conf.set("Chat.BeastPass", paseb);
		conf.set("Chat.NotEnoughMoney", notenoughmoney);
		conf.set("Chat.BuyBeastPass", buypaseb);
		conf.set("Chat.CheckpointSet", cpset);
		conf.set("Chat.HowToReturnCheckpoint", cphtr);
		conf.set("Chat.NoHaveCheckpoint", nohavecp);
		conf.set("Chat.NoTrailShop", noestelas);
		
		conf.set("Tag.Beast", beasttag);
		
		conf.set("Items.Checkpoint", CheckPoint);
		conf.set("Items.ReturnCheckpoint", volCP);
		conf.set("Items.Book", libro);
		conf.set("Items.KitSelector", kitselector);
		conf.set("Items.SkinSelector", skinselector);
		conf.set("Items.TrailShop", estelasitem);
		conf.set("Items.MapSelector", mapselector);
		conf.set("Items.LeaveRFTB", salirrftb);
		conf.set("Items.BeastPass", bestiapass);
		conf.set("Items.CobWeb", kittela);
		conf.set("Items.Repellent", kitcana);
		
		conf.set("ItemsMenu.MapSelector", mapmenu);
		conf.set("ItemsMenu.ReturnLobby", returnlobby);
		conf.set("ItemsMenu.BeastKits", beastmenu);
		conf.set("ItemsMenu.RunnerKits", runmenu);
		
		// The default pages are appended to whatever libroinstrucciones holds at this point, so on
		// a fresh start the book written is lp1 followed by lp2.
		libroinstrucciones.add(lp1);
		libroinstrucciones.add(lp2);
		
		conf.set("InstructionsBook", libroinstrucciones);
		
		conf.set("Rank.OP", op);
		conf.set("Rank.Mod", mod);
		conf.set("Rank.VIP2", vip2);
		conf.set("Rank.VIP1", vip1);
		
		// The three default broadcast lines are likewise appended to the current broadcast list
		// before it is written.
		broadcast.add(brvip);
		broadcast.add(brcp);
		broadcast.add(brxp);
		
		conf.set("Broadcast", broadcast);
		
		try{
			conf.save(ArchivoConfig);
		} catch(IOException exc){
			// A failed write is only logged. The fields keep their values, and a later Cargar
			// falls back to them for every string key it does not find.
			RFTB.log.info("ERROR: " + exc.getMessage());
		}
	}
}
