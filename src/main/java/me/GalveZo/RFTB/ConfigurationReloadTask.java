/*
 * Reads the YAML config file again from disk and copies its values into the static settings of
 * Configuration and into the spawn and server name held by Configuration.main.ama. It runs as a
 * Bukkit task bound to one Configuration instance, whose ArchivoConfig it reads and whose conf it
 * replaces.
 */
package me.GalveZo.RFTB;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

class ConfigurationReloadTask extends BukkitRunnable {
	
	final Configuration owner;
	
	ConfigurationReloadTask(Configuration configuration) {
		super();
		owner = configuration;
	}
	
	@Override
	public void run() {
		Configuration.comandos.clear();
		// Replacing owner.conf means later reads through the owner see the freshly loaded file.
		owner.conf = YamlConfiguration.loadConfiguration(owner.ArchivoConfig);
		// Bukkit.getWorld returns null for a world that isn't loaded, so the spawn then has no
		// world.
		Configuration.main.ama.spawn = new Location(Bukkit.getWorld(owner.conf.getString("Spawn.World")),
				owner.conf.getDouble("Spawn.X"), owner.conf.getDouble("Spawn.Y"), owner.conf.getDouble("Spawn.Z"),
				(float) owner.conf.getDouble("Spawn.Yaw"), (float) owner.conf.getDouble("Spawn.Pitch"));
		Configuration.main.ama.servername = owner.conf.getString("ServerName");
		Configuration.lobbyserver = owner.conf.getString("LobbyServer");
		Configuration.cambiartiempo = owner.conf.getBoolean("ChangeWeather");
		Configuration.fakefireworks = owner.conf.getBoolean("FakeFireworks");
		Configuration.actionbarfor18player = owner.conf.getBoolean("UseActionBarFor1_8Players");
		Configuration.puntosganabestia = owner.conf.getInt("Points.Beast.Win");
		Configuration.puntosmatarcorredor = owner.conf.getInt("Points.Beast.Kill");
		Configuration.puntosganancorredores = owner.conf.getInt("Points.Runner.Win");
		Configuration.puntosmataralabestia = owner.conf.getInt("Points.Runner.Kill");
		Configuration.comandos.clear();
		// The old list is cleared before its reference is replaced, so any code still holding it
		// sees it empty.
		Configuration.comandos = owner.conf.getStringList("AllowedCommands");
	}
}
