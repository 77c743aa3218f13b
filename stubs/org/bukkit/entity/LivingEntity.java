// Stand-in for the Bukkit 1.7.10 LivingEntity: a name shown above it.
package org.bukkit.entity;

public class LivingEntity extends Entity {
	private String customName = null;
	private boolean customNameVisible = false;

	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
