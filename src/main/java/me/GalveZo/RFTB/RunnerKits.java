/*
 * Builds the runner kit shop as one 9-slot inventory titled Messages.runmenu and opens that same
 * inventory for every player who asks. CargarTienda must run after Messages.Cargar, as onEnable
 * orders it, and before AbrirTienda, since tienda is null until then.
 */
package me.GalveZo.RFTB;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RunnerKits {

	public RunnerKits(RFTB inicio){
		// The constructor sets a static field, so the last RunnerKits created decides which plugin
		// instance main refers to.
		RunnerKits.main = inicio;
	}
	
	public static RFTB main;
	public HashMap<Player, ItemStack> kit = new HashMap<Player, ItemStack>();
	
	public Inventory tienda = null;
	
	ItemStack telas = null;
	ItemStack cana = null;
	
	public void CargarTienda(){
		tienda = Bukkit.createInventory(null, 9, Messages.runmenu);
		
		telas = new ItemStack(Material.WEB);
		ItemMeta metatela = telas.getItemMeta();
		metatela.setDisplayName(Messages.kittela);
		metatela.setLore(Arrays.asList(ChatColor.YELLOW+"80 Coins", ChatColor.YELLOW+"1 USE"));
		telas.setItemMeta(metatela);
		// The web entry shows a stack of 4. Its "80 Coins" and "1 USE" lore is display text only,
		// because this class charges nothing.
		telas.setAmount(4);
		
		cana = new ItemStack(Material.FISHING_ROD);
		ItemMeta metacana = cana.getItemMeta();
		metacana.setDisplayName(Messages.kitcana);
		// The rod's lore is the loaded VIP rank prefix from Messages.vip1.
		metacana.setLore(Arrays.asList(Messages.vip1));
		cana.setItemMeta(metacana);
		
		tienda.setItem(0, telas);
		tienda.setItem(1, cana);
		
		
	}
	
	public void AbrirTienda(Player player){
		player.openInventory(tienda);
	}
}
