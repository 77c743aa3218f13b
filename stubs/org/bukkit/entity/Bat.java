// Stand-in for the Bukkit 1.7.10 Bat.
package org.bukkit.entity;

public class Bat extends LivingEntity {
}
