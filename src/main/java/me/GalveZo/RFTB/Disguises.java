/*
 * Gives the beast player a mob disguise through the disguise library: ElegirDisfraz maps the
 * player's entry in main.ama.skin to a mob type, DisfrazarJugador labels that disguise with the
 * player's name and beast tag and shows it, and QuitarDisfraz removes it.
 */
package me.GalveZo.RFTB;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.entity.Player;

public class Disguises {

	/**
	 * Reads the skin choice; the caller removes it once the beast is disguised for every runner,
	 * so the choice is used for one round only.
	 */
	public static void DisfrazarJugador(Player player, Player viewer) {
		
		MobDisguise mobdisguise = ElegirDisfraz(player);
		// The visible name tag keeps the player identifiable under the mob shape.
		mobdisguise.getWatcher().setCustomNameVisible(true);
		mobdisguise.getWatcher().setCustomName(player.getName() + " " + Messages.beasttag);
		DisguiseAPI.disguiseToAll(player, mobdisguise);
		// After disguising for everyone, the same disguise is also sent to the viewer directly.
		DisguiseAPI.disguiseToPlayers(player, mobdisguise, viewer);
	}
	
	public static void QuitarDisfraz(Player player) {
		try {
			// Any exception from undisguising is discarded so the caller carries on.
			DisguiseAPI.undisguiseToAll(player);
		}
		catch(Exception e) {}
	}
	
	public static MobDisguise ElegirDisfraz(Player player) {
		String s = Events.main.ama.skin.get(player);
		// Matching is by prefix in this order, so a choice of "Zombie Pigman" gives ZOMBIE, not
		// PIG_ZOMBIE.
		if(s.startsWith("Creeper")) return new MobDisguise(DisguiseType.CREEPER);
		if(s.startsWith("Mushroom Cow")) return new MobDisguise(DisguiseType.MUSHROOM_COW);
		if(s.startsWith("Squid")) return new MobDisguise(DisguiseType.SQUID);
		if(s.startsWith("Villager")) return new MobDisguise(DisguiseType.VILLAGER);
		if(s.startsWith("Zombie")) return new MobDisguise(DisguiseType.ZOMBIE);
		if(s.startsWith("Sheep")) return new MobDisguise(DisguiseType.SHEEP);
		if(s.startsWith("Pigman")) return new MobDisguise(DisguiseType.PIG_ZOMBIE);
		if(s.startsWith("Iron Golem")) return new MobDisguise(DisguiseType.IRON_GOLEM);
		if(s.startsWith("Snow Golem")) return new MobDisguise(DisguiseType.SNOWMAN);
		if(s.startsWith("Blaze")) return new MobDisguise(DisguiseType.BLAZE);
		if(s.startsWith("Enderman")) return new MobDisguise(DisguiseType.ENDERMAN);
		if(s.startsWith("Whiter")) return new MobDisguise(DisguiseType.WITHER);
		
		// A choice matching no prefix gets a creeper.
		return new MobDisguise(DisguiseType.CREEPER);
	}
}
