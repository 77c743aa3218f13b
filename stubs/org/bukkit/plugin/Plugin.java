// Stand-in for the Bukkit 1.7.10 Plugin: what plugin.yml names, and whether it is enabled.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
	String name;
	String version;
	List<String> softdepend = new ArrayList<String>();
	boolean enabled = false;

	public String getName() { return name; }
	public boolean isEnabled() { return enabled; }
	public void onEnable() {}
	public void onDisable() {}
}
