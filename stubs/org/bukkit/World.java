// Stand-in for the Bukkit 1.7.10 World: blocks by coordinates, entities, time and weather.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private long time = 0;
	private boolean thundering = false;
	private boolean storm = false;
	private boolean monsters = true;
	private Difficulty difficulty = Difficulty.NORMAL;

	public World(String name) { this.name = name; }

	public String getName() { return name; }
	/**
	 * Always 0.5, 64, 0.5 here, where Bukkit gives the world's set spawn point.
	 */
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	/** The players standing in this world, then every other entity in it. */
	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<Entity>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == this) { all.add(player); }
		}
		all.addAll(entities);
		return all;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void removeEntity(Entity entity) { entities.remove(entity); }

	/**
	 * Plays nothing, where Bukkit sends the sound to nearby players.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {}

	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	/**
	 * allowAnimals is dropped here, while Bukkit stores it as well.
	 */
	public void setSpawnFlags(boolean allowMonsters, boolean allowAnimals) { monsters = allowMonsters; }
	public Difficulty getDifficulty() { return difficulty; }
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
}
