// Stand-in for the LibsDisguises plug-in's Disguise: a type and its watcher.
package me.libraryaddict.disguise.disguisetypes;

public class Disguise {
	private final DisguiseType type;
	private final FlagWatcher watcher = new FlagWatcher();

	public Disguise(DisguiseType type) { this.type = type; }

	public DisguiseType getType() { return type; }
	public FlagWatcher getWatcher() { return watcher; }
}
