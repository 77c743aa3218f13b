// Stand-in for the LibsDisguises plug-in's DisguiseType: the mobs the beast can look like.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	BLAZE, CREEPER, ENDERMAN, IRON_GOLEM, MUSHROOM_COW, PIG_ZOMBIE, SHEEP, SNOWMAN, SQUID, VILLAGER, WITHER, ZOMBIE
}
