/*
 * Builds a single 54-slot beast shop inventory in CargarTienda and fills it with skin items in
 * rows starting at slots 0, 9 and 18, zapper items at slots 36 to 40 and the pass at slot 53.
 * AbrirTienda opens that same inventory instance for every player, so CargarTienda must run first.
 * skin chooses an item's lore from its VIP level, zapper chooses it from its shot count, and
 * pasebestia builds the pass item.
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

public class BeastShop {
	
		public static RFTB main;
	    public BeastShop(RFTB inicio){ 
	        main = inicio; //traer el main
	    }
	    
	/**
	 * Per-player map, not read or written inside this class.
	 */
	public HashMap<Player,String> tienepasebestia = new HashMap<Player,String>();
		    	
	public Inventory tienda = null;
	ItemStack creeper = null;
	ItemStack mushroomcow = null;
	ItemStack squid = null;
	ItemStack villager = null;
	ItemStack zombie = null;
	ItemStack sheep = null;
	ItemStack pigman = null;
	ItemStack irongolem = null;
	ItemStack snowgolem = null;
	ItemStack blaze= null;
	ItemStack enderman = null;
	ItemStack wskeleton = null;
	ItemStack gun1 = null;
	ItemStack gun2 = null;
	ItemStack gun3 = null;
	ItemStack gun4 = null;
	ItemStack gun5 = null;
	ItemStack paseb = null;
	    
	public void CargarTienda(){
		// Created once; every viewer opened through AbrirTienda sees this same inventory object.
		tienda = Bukkit.createInventory(null, 54, Messages.beastmenu);
		creeper = skin(Material.SULPHUR,0,"Creeper",0);
		mushroomcow = skin(Material.RED_MUSHROOM,2,"Mushroom Cow",0);
		squid = skin(Material.INK_SACK, 0, "Squid",0);
		villager = skin(Material.EMERALD, 0, "Villager",0);
		zombie = skin(Material.ROTTEN_FLESH, 0, "Zombie",0);
		sheep = skin(Material.WOOL, 0, "Sheep",0);
		pigman = skin(Material.GOLD_SWORD, 0, "Pigman",10);
		irongolem = skin(Material.IRON_INGOT, 0, "Iron Golem",10);
		snowgolem = skin(Material.SNOW_BALL, 0, "Snow Golem",10);
		blaze = skin(Material.FIREBALL,0,"Blaze",20);
		enderman = skin(Material.ENDER_PEARL,0,"Enderman",20);
		wskeleton = skin(Material.SKULL_ITEM,1,"Whiter",20);
		// The gun names carry section-sign colour codes directly instead of ChatColor constants.
		gun1 = zapper(Material.WOOD_HOE,58,"§bWood Zapper",1,0);
		gun2 = zapper(Material.STONE_HOE,129,"§bStone Zapper",2,200);
		gun3 = zapper(Material.IRON_HOE,247,"§bIron Zapper",3,600);
		gun4 = zapper(Material.DIAMOND_HOE,1557,"§5Diamond Zapper",4,1500);
		gun5 = zapper(Material.GOLD_HOE,27,"§eGold Zapper",5,3000);
		paseb = pasebestia();
		tienda.setItem(0, creeper);
		tienda.setItem(1, mushroomcow);
		tienda.setItem(2, squid);
		tienda.setItem(3, villager);
		tienda.setItem(4, zombie);
		tienda.setItem(5, sheep);
		
		tienda.setItem(9, pigman);
		tienda.setItem(10, irongolem);
		tienda.setItem(11, snowgolem);
		
		tienda.setItem(18, blaze);
		tienda.setItem(19, enderman);
		tienda.setItem(20, wskeleton);
		
		tienda.setItem(36, gun1);
		tienda.setItem(37, gun2);
		tienda.setItem(38, gun3);
		tienda.setItem(39, gun4);
		tienda.setItem(40, gun5);
		
		tienda.setItem(53, paseb);
	}
	public void AbrirTienda(Player player){
		player.openInventory(tienda);
	}
	/**
	 * vipp picks the lore tier: 0 or below gives a 100-coin, one-use skin, 20 or above is tagged
	 * with Messages.vip2, and anything in between, such as the 10 given to Pigman, is tagged with
	 * Messages.vip1. durability becomes the item's data value.
	 */
	public ItemStack skin(Material objeto, int durability, String nombre, int vipp){
		ItemStack item = new ItemStack(objeto,1,(short)durability);
		ItemMeta meta = item.getItemMeta();
		if(vipp <= 0){
			meta.setLore(Arrays.asList
					(
							ChatColor.DARK_GREEN + "Skin",
							ChatColor.YELLOW+"100 Coins",
							ChatColor.YELLOW+"1 USE"
							));
			meta.setDisplayName(nombre);
			item.setItemMeta(meta);
			return item;
		}else if(vipp >= 20){
			meta.setLore(Arrays.asList
					(
							ChatColor.DARK_RED + "Skin "+Messages.vip2
							));
			meta.setDisplayName(nombre);
			item.setItemMeta(meta);
			return item;
		}else{
			meta.setLore(Arrays.asList
					(
							ChatColor.GOLD + "Skin "+Messages.vip1
							));
			meta.setDisplayName(nombre);
			item.setItemMeta(meta);
			return item;
		}
	}
	/**
	 * The lore is chosen only by usos: 4 and 5 add the VIP1 and VIP2 tags, 3 and 2 show 300 and
	 * 200 coins, and any other count, such as gun1's 1, shows only the shot line.
	 */
	public ItemStack zapper(Material material, int durability, String nombre, int usos, int precio){
		ItemStack item = new ItemStack(material,1,(short)durability);
		ItemMeta meta = item.getItemMeta();
		if(usos == 4){
			meta.setLore(Arrays.asList
					(
							ChatColor.RED + ""+usos+" shots",
							ChatColor.YELLOW + "1 USE",
							Messages.vip1
							));
		}else if(usos == 5){
			meta.setLore(Arrays.asList
					(
							ChatColor.RED + ""+usos+" shots",
							ChatColor.YELLOW + "1 USE",
							Messages.vip2
							));
		}else if(usos == 3){
			meta.setLore(Arrays.asList
					(
							ChatColor.RED + ""+usos+" shots",
							ChatColor.YELLOW+"300 Coins",
							ChatColor.YELLOW + "1 USE"
							));
		}else if(usos == 2){
			meta.setLore(Arrays.asList
					(
							ChatColor.RED + ""+usos+" shots",
							ChatColor.YELLOW+"200 Coins",
							ChatColor.YELLOW + "1 USE"
							));
		}else{
			meta.setLore(Arrays.asList
					(
							ChatColor.RED + ""+usos+" shots"
							));
		}
		meta.setDisplayName(nombre);
		item.setItemMeta(meta);
		return item;
	}
	/**
	 * Cookie item named from Messages.bestiapass, with lore showing a 50-coin, one-use price.
	 */
	public ItemStack pasebestia(){
		ItemStack item = new ItemStack(Material.COOKIE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Messages.bestiapass);
		meta.setLore(Arrays.asList
				(
						ChatColor.GOLD+""+ChatColor.BOLD+"50 Coins",
						ChatColor.YELLOW + "1 USE"
						));
		item.setItemMeta(meta);
		return item;
	}
}
