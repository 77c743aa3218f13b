/*
 * Stores arena names in plugins/RFTB/Arenas.yml under the key "Arenas". Cargar waits 20 ticks,
 * then loads the file and passes each name to main.ama.LeerArena. Guardar deletes the file,
 * rebuilds the list from main.ama.arenas and writes it back. Both use the static main, so the
 * constructor must run first.
 */
package me.GalveZo.RFTB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class ArenasFile {
	
		//MANEJAR ARCHIVO CON LAS ARENAS CREADAS(NO MODIFICAR)
		public static RFTB main;
		public ArenasFile(RFTB m){
			main = m;
		}
	
		public YamlConfiguration conf = null;
		public File ArchivoConfig = new File("plugins/RFTB/Arenas.yml");
		List<String> salas = new ArrayList<String>();
		
		public void Cargar(){
			// The 20-tick delay is one second at the standard 20 ticks per second.
			new BukkitRunnable(){
				public void run(){
					conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
					salas = conf.getStringList("Arenas");
					for(String s : salas){
						main.ama.LeerArena(s);
					}
				}
			}.runTaskLater(main,20);
		}
		
		public void Guardar(){
			if(ArchivoConfig != null && ArchivoConfig.exists()){
				try{
					ArchivoConfig.delete();
				}catch(Exception e){
					
				}
			}
			ArchivoConfig = null;
			conf = null;
			ArchivoConfig = new File("plugins/RFTB/Arenas.yml");
			// The old file was just deleted, so this returns an empty configuration, and any keys
			// other than Arenas are lost.
			conf = YamlConfiguration.loadConfiguration(ArchivoConfig);
			// The list is cleared first so names from an earlier load or save are not added twice.
			salas.clear();
			
			for(Arena arenas : main.ama.arenas){
				salas.add(arenas.getName());
			}
			conf.set("Arenas",salas);
			try{
				conf.save(ArchivoConfig);
			}catch(Exception e){
				// Passed on, so the command that saved can report the failure.
				throw new RuntimeException(e);
			}
		}
}
