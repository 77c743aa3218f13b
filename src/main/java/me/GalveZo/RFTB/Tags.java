package me.GalveZo.RFTB;

import org.bukkit.Location;
import org.bukkit.entity.Bat;
import org.bukkit.entity.LivingEntity;

/**
 * The name tag of a checkpoint: show() puts a named entity at the checkpoint, hideAll() takes it
 * away for everyone.
 */
public class Tags {
	
	RFTB main;
	String name;
	Location location;
	LivingEntity tag = null;
	
	public Tags(RFTB m, String s, Location l) {
		main = m;
		name = s;
		location = l;
	}
	
	public void show() {
		tag = location.getWorld().spawn(location, Bat.class);
		tag.setCustomName(name);
		tag.setCustomNameVisible(true);
	}
	
	public void hideAll() {
		if (tag != null) {
			tag.remove();
		}
	}
}
