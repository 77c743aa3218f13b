/*
 * Shows a text line above each player's hotbar. Clients whose connection version is below 6 get it
 * through BarAPI's boss bar when that plugin is enabled, and others get a raw chat packet. The
 * last text for each player is kept in a shared static map, and a repeating task resends it so it
 * stays on screen.
 */
package me.GalveZo.RFTB;

import java.util.HashMap;

import me.confuser.barapi.BarAPI;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionBar {
	
	//Action Bar
	public static RFTB main;
    public ActionBar(RFTB inicio){ 
        main = inicio; //traer el main
    }
    public BukkitRunnable mantener = null;
    public static HashMap<Player,String> abstring = new HashMap<Player,String>();
    
	/**
	 * Stores the text before sending, so the repeating task in MantenerActionBar keeps resending
	 * this same line.
	 */
	public static void sendActionBar(Player player, String s){
		abstring.put(player, s);
		setActionBar(player, abstring.get(player));
	}
	public static void setActionBar(Player player, String mensaje){
		CraftPlayer cp = (CraftPlayer) player;
		Integer version = cp.getHandle().playerConnection.networkManager.getVersion();
		if(version < 6){
			if(Bukkit.getServer().getPluginManager().isPluginEnabled("BarAPI")){
				BarAPI.setMessage(player, mensaje);
			}
		}else{
			ActionBar(player, mensaje);
		}
	}
    public static void ActionBar(Player player, String Nachricht)
    {
        // Underscores become spaces and '&' codes become colour codes before the JSON escaping, so
        // "&aRun_now" arrives as a green "Run now".
        String NachrichtNeu = Nachricht.replace("_", " ");
        String s = ChatColor.translateAlternateColorCodes('&', NachrichtNeu);
        // escapar para que el texto no rompa el JSON
        String json = s.replace("\\", "\\\\").replace("\"", "\\\"");
        IChatBaseComponent icbc = ChatSerializer.a("{\"text\": \"" + json + "\"}");
        // Position byte 2 puts the component in the action bar slot instead of the chat window.
        PacketPlayOutChat bar = new PacketPlayOutChat(icbc, 2);
        (((CraftPlayer)player).getHandle()).playerConnection.sendPacket(bar);  
    }
    
    public void MantenerActionBar(){
        mantener = new BukkitRunnable(){
			public void run() {
				for(Player players : Bukkit.getOnlinePlayers()){
					players.setFoodLevel(20);
					if(abstring.containsKey(players)){
						setActionBar(players,abstring.get(players));
					}
				}
			}};
		// Waits 30 ticks, then runs every 30 ticks, and on each pass also sets every online
		// player's food level to 20; the task is registered against main, so the constructor must
		// have run first.
		mantener.runTaskTimer(main, 30, 30);
    }
}
