/*
 * Holds plugin settings in static fields and moves them between those fields and Config.yml.
 * Guardar writes a placeholder spawn, server name, the current lobby server, weather flag, point
 * values and allowed commands; Cargar reads them back and rebuilds main.ama.spawn from the Spawn
 * keys.
 */
package me.GalveZo.RFTB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

	@SuppressWarnings("static-access")
	public Configuration(RFTB m) {
		main = m;
	}
	
	/**
	 * Static, so each new Configuration replaces the plugin reference seen by every instance.
	 */
	public static RFTB main;
	
	public YamlConfiguration conf = null;
	public File ArchivoConfig = new File("plugins/RFTB/Config.yml");
	
	public static String lobbyserver = "lobby";
	public static boolean cambiartiempo = true;
	public static boolean fakefireworks = false;
	public static boolean actionbarfor18player = false;
	public static List<String> comandos = new ArrayList<String>();
	
	public static int puntosganabestia = 15;
	public static int puntosganancorredores = 5;
	public static int puntosmataralabestia = 15;
	public static int puntosmatarcorredor = 1;
	
	public void Cargar() {
		comandos.clear();
		conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
		// Builds the lobby spawn from the world name and five numeric Spawn keys; yaw and pitch
		// are narrowed to float.
		main.ama.spawn = new Location(Bukkit.getWorld(conf.getString("Spawn.World")), conf.getDouble("Spawn.X"), conf.getDouble("Spawn.Y"), conf.getDouble("Spawn.Z"), (float) conf.getDouble("Spawn.Yaw"), (float) conf.getDouble("Spawn.Pitch"));
		// ServerName and LobbyServer keep their current values when the key is absent, while the
		// boolean and int reads fall back to false and 0.
		main.ama.servername = conf.getString("ServerName", main.ama.servername);
		lobbyserver = conf.getString("LobbyServer", lobbyserver);
		cambiartiempo = conf.getBoolean("ChangeWeather");
		puntosganabestia = conf.getInt("Points.Beast.Win");
		// Beast.Kill fills the runner-kill field and Runner.Kill the beast-kill field, matching
		// how Guardar writes them.
		puntosmatarcorredor = conf.getInt("Points.Beast.Kill");
		puntosganancorredores = conf.getInt("Points.Runner.Win");
		puntosmataralabestia = conf.getInt("Points.Runner.Kill");
		comandos.clear();
		// The list read from the file replaces the field outright.
		comandos = conf.getStringList("AllowedCommands");
	}
	
	public void Guardar() {
		// Each call appends another "/ " entry before the list is written.
		comandos.add("/ ");
		conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
		// Spawn values are written as strings, with a placeholder world name.
		conf.set("Spawn.World", "Default");
		conf.set("Spawn.X", "0.0");
		conf.set("Spawn.Y", "0.0");
		conf.set("Spawn.Z", "0.0");
		conf.set("Spawn.Yaw", "0.0");
		conf.set("Spawn.Pitch", "0.0");
		
		conf.set("ServerName", "server.ip");
		conf.set("LobbyServer", lobbyserver);
		conf.set("ChangeWeather", cambiartiempo);
		
		conf.set("Points.Beast.Win", puntosganabestia);
		conf.set("Points.Beast.Kill", puntosmatarcorredor);
		conf.set("Points.Runner.Win", puntosganancorredores);
		conf.set("Points.Runner.Kill", puntosmataralabestia);
		
		conf.set("AllowedCommands", comandos);
		
		try { conf.save(ArchivoConfig); } catch(Exception e2) { RFTB.log.info("ERROR: " + e2.getMessage()); }
	}
	
}
