// Stand-in for the LibsDisguises plug-in's MobDisguise.
package me.libraryaddict.disguise.disguisetypes;

public class MobDisguise extends Disguise {
	public MobDisguise(DisguiseType type) { super(type); }
}
