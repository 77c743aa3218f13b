// Stand-in for the LibsDisguises plug-in's API: who is disguised as what, and who sees it.
package me.libraryaddict.disguise;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Only records disguises in maps; LibsDisguises also sends packets so clients see them, which this
 * stub never does.
 */
public class DisguiseAPI {
	private static final Map<Entity, Disguise> disguises = new HashMap<Entity, Disguise>();
	private static final Map<Entity, Set<Player>> viewers = new HashMap<Entity, Set<Player>>();
	private static final Set<Entity> toAll = new HashSet<Entity>();

	public static void disguiseToAll(Entity entity, Disguise disguise) {
		disguises.put(entity, disguise);
		toAll.add(entity);
	}

	public static void disguiseToPlayers(Entity entity, Disguise disguise, Player... players) {
		disguises.put(entity, disguise);
		if (!viewers.containsKey(entity)) { viewers.put(entity, new HashSet<Player>()); }
		viewers.get(entity).addAll(Arrays.asList(players));
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
		viewers.remove(entity);
		toAll.remove(entity);
	}

	/** The disguise that this viewer sees on the entity, or null. */
	public static Disguise getDisguise(Player viewer, Entity entity) {
		boolean sees = toAll.contains(entity) || (viewers.containsKey(entity) && viewers.get(entity).contains(viewer));
		return sees ? disguises.get(entity) : null;
	}
}
