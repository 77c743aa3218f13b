// Stand-in for the Bukkit 1.7.10 Snowball.
package org.bukkit.entity;

public class Snowball extends Projectile {
}
