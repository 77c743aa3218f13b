/*
 * Shows a text to each player as an action bar when Configuration.actionbarfor18player is set,
 * otherwise through BossBarAPI if that plugin is enabled, and otherwise not at all. sendActionBar
 * stores the latest text per player. MantenerActionBar repeatedly refills each online player's
 * food and re-sends the stored text.
 */
package me.GalveZo.RFTB;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.bossbar.BossBarAPI;

public class Bars {
	
	public static RFTB main;
	public Bars(RFTB inicio){
		main = inicio;
	}
	
	public BukkitRunnable mantener = null;
	/**
	 * Holds the last text sent to each player. Each sendActionBar call replaces the entry.
	 */
	public HashMap<Player,String> abstring = new HashMap<Player,String>();
	
	public void sendActionBar(Player player,String s,float f){
		abstring.put(player,s);
		setActionBar(player,abstring.get(player),f);
	
	}
	
	public void setActionBar(Player player,String s,float f){
		if(Configuration.actionbarfor18player){//si tiene 1.8
			ActionBar.sendActionBar(player, s);
		}else{
			if(Bukkit.getPluginManager().isPluginEnabled("BossBarAPI")){//Si tiene BossBar API
				BossBarAPI.setMessage(player, s);
			}
		}
	}
	
	
	public void MantenerActionBar(){
		mantener = new BukkitRunnable(){
			public void run(){
				for(Player p : Bukkit.getOnlinePlayers()){
					p.setFoodLevel(20);//Comida llena
					
					if(abstring.containsKey(p)){// si tiene mensaje
						setActionBar(p,abstring.get(p),100);//se actualiza el barmensaje
					}
				}
			}
		};
		
		// First run after 30 ticks, then every 30 ticks, which is 1.5 seconds at 20 ticks per
		// second.
		mantener.runTaskTimer(main,3*10L,3*10L);
	}
	
	
}
