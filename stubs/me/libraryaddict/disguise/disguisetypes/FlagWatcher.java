// Stand-in for the LibsDisguises plug-in's FlagWatcher: the disguise's custom name.
package me.libraryaddict.disguise.disguisetypes;

public class FlagWatcher {
	private String customName = null;
	private boolean customNameVisible = false;

	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
