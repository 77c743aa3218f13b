// Stand-in for the Bukkit 1.7.10 EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause { CUSTOM, ENTITY_ATTACK, FALL }

	private final Entity entity;
	private final DamageCause cause;
	/**
	 * Handlers cannot change this here; Bukkit has setDamage.
	 */
	private double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }
	public double getDamage() { return damage; }
}
