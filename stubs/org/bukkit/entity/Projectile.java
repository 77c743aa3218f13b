// Stand-in for the Bukkit 1.7.10 Projectile: flies each tick and hits the first block or other entity in its way.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class Projectile extends Entity {
	private Entity shooter;

	public void setShooter(Entity shooter) { this.shooter = shooter; }

	/** One tick of flight, with gravity; a hit fires ProjectileHitEvent and ends the flight. */
	public void fly() {
		Vector v = getVelocity();
		location.add(v);
		v.setY(v.getY() - 0.03);
		setVelocity(v);
		boolean hit = location.getY() < 0 || location.getBlock().getType() != Material.AIR;
		for (Entity e : getNearbyEntities(1, 2, 1)) {
			hit = hit || (e != shooter && e instanceof LivingEntity);
		}
		if (hit) {
			Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this));
			remove();
		}
	}
}
