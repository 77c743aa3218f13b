// Stand-in for the Bukkit 1.7.10 Player, with what a client does (chat, move, click, place, break, drop) and what it sees.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private boolean op = false;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open = null;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, fireTicks = 0, level = 0;
	private float exp = 0;
	private boolean flying = false, allowFlight = false;
	private Location compassTarget = null;
	private Scoreboard scoreboard;
	private Player killer = null;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final List<String> messages = new ArrayList<String>();
	private final List<String> pluginMessages = new ArrayList<String>();

	public Player(String name, Scoreboard scoreboard) {
		this.name = name;
		this.scoreboard = scoreboard;
	}

	public String getName() { return name; }
	public void sendMessage(String message) { messages.add(message); }
	public List<String> getMessages() { return messages; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public void addPermission(String permission) { permissions.add(permission); }
	/** As on a server, an op holds every permission that no plug-in defines otherwise. */
	public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void openInventory(Inventory inv) { open = inv; }
	public Inventory getOpenInventory() { return open; }
	public void closeInventory() { open = null; }
	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {}

	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public double getHealth() { return health; }
	public void setHealth(double health) { this.health = health; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public void setFlying(boolean flying) { this.flying = flying; }
	public void setAllowFlight(boolean allow) { allowFlight = allow; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public Location getCompassTarget() { return compassTarget; }
	public void setCompassTarget(Location target) { compassTarget = target; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard board) { scoreboard = board; }
	public Player getKiller() { return killer; }
	/**
	 * Plays nothing here; Bukkit sends the sound to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {}
	/**
	 * The message and PlayerKickEvent are skipped here; Bukkit fires that event and shows the
	 * message to the client.
	 */
	public void kickPlayer(String message) { Bukkit.getServer().quit(this); }

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// An unregistered channel is dropped silently here; Bukkit throws
		// ChannelNotRegisteredException.
		if (Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) { pluginMessages.add(channel + ":" + new String(message, java.nio.charset.StandardCharsets.ISO_8859_1)); }
	}

	public List<String> getPluginMessages() { return pluginMessages; }

	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects.values()); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

	public boolean addPotionEffect(PotionEffect effect) {
		// An effect of the same type is replaced and true returned; Bukkit's addPotionEffect
		// without force keeps the old one and returns false.
		effects.put(effect.getType(), effect);
		return true;
	}

	/** Fires PlayerTeleportEvent with this same target; a target without a world is refused. */
	@Override
	public boolean teleport(Location to) {
		if (to.getWorld() == null) { throw new IllegalArgumentException("location.world"); }
		if (location != null && call(new PlayerTeleportEvent(this, getLocation(), to)).isCancelled()) { return false; }
		return super.teleport(to);
	}

	public <T extends Projectile> T launchProjectile(Class<T> type) {
		Location eye = getLocation().add(0, 1.62, 0);
		T projectile = getWorld().spawn(eye.add(eye.getDirection()), type);
		projectile.setShooter(this);
		projectile.setVelocity(eye.getDirection().multiply(1.5));
		return projectile;
	}

	public void damage(double amount) { damage(amount, DamageCause.CUSTOM); }

	public void damage(double amount, DamageCause cause) { hurt(new EntityDamageEvent(this, cause, amount), null); }

	public void damage(double amount, Entity source) {
		hurt(new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount), source instanceof Player ? (Player) source : null);
	}

	private void hurt(EntityDamageEvent event, Player attacker) {
		if (health <= 0 || call(event).isCancelled()) { return; }
		if (attacker != null) { killer = attacker; }
		health = Math.max(0, health - event.getDamage());
		if (health > 0) { return; }
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) { drops.add(item); }
		}
		// The event's drops and message are not used here, and the inventory is kept; a server
		// spawns the drops, broadcasts the message and empties the inventory.
		call(new PlayerDeathEvent(this, drops, level, name + " died"));
	}

	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		public void respawn() {
			if (health > 0) { return; }
			health = 20;
			killer = null;
			effects.clear();
			location = location.getWorld().getSpawnLocation();
			call(new PlayerRespawnEvent(Player.this));
		}
	}

	/** What the client types: a command goes through PlayerCommandPreprocessEvent, anything else is chat. */
	public void chat(String message) {
		if (!message.startsWith("/")) {
			// No chat event is fired here; on a server, plugins can cancel or change chat through
			// AsyncPlayerChatEvent.
			Bukkit.broadcastMessage("<" + name + "> " + message);
		} else if (!call(new PlayerCommandPreprocessEvent(this, message)).isCancelled()) {
			Bukkit.dispatchCommand(this, message.substring(1));
		}
	}

	/** Walks to the target, unless a handler cancels the move or teleports the player elsewhere. */
	public void move(Location to) {
		Location before = location;
		if (!call(new PlayerMoveEvent(this, getLocation(), to)).isCancelled() && location == before) { location = to.clone(); }
	}

	/** A click with the item in hand, at a block or (block null) in the air. */
	public PlayerInteractEvent interact(Action action, Block block) {
		ItemStack hand = getItemInHand();
		return call(new PlayerInteractEvent(this, action, hand.getType() == Material.AIR ? null : hand, block));
	}

	/** A left click on another player: the hit, with the item in hand. */
	public void attack(Player target) { target.damage(1, this); }

	/** Places one of the held item at the block; a cancelled placement puts the block back. */
	public BlockPlaceEvent place(Block block) {
		BlockState replaced = block.getState();
		ItemStack hand = getItemInHand();
		block.setType(hand.getType());
		BlockPlaceEvent event = call(new BlockPlaceEvent(block, replaced, hand, this));
		if (event.isCancelled()) {
			replaced.update();
		} else if (hand.getAmount() > 1) {
			hand.setAmount(hand.getAmount() - 1);
		} else {
			inventory.setItem(inventory.getHeldItemSlot(), null);
		}
		return event;
	}

	public BlockBreakEvent breakBlock(Block block) {
		BlockBreakEvent event = call(new BlockBreakEvent(block, this));
		if (!event.isCancelled()) { block.setType(Material.AIR); }
		return event;
	}

	/** Places a sign and writes its lines; the change event may rewrite or refuse them. */
	public SignChangeEvent writeSign(Block block, String... lines) {
		block.setType(Material.SIGN_POST);
		SignChangeEvent event = call(new SignChangeEvent(block, this, lines));
		if (!event.isCancelled()) {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) { sign.setLine(i, event.getLine(i)); }
			sign.update();
		}
		return event;
	}

	/** A click on a slot of the open inventory, or of this player's own when none is open. */
	public InventoryClickEvent click(int slot) {
		Inventory inv = open == null ? inventory : open;
		InventoryClickEvent event = call(new InventoryClickEvent(this, inv, inv.getItem(slot)));
		if (!event.isCancelled()) { inv.setItem(slot, null); }
		return event;
	}

	public PlayerDropItemEvent drop() {
		PlayerDropItemEvent event = call(new PlayerDropItemEvent(this, new Item(getItemInHand())));
		if (!event.isCancelled()) { inventory.setItem(inventory.getHeldItemSlot(), null); }
		return event;
	}

	private static <E extends Event> E call(E event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}
}
