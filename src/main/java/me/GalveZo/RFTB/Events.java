/*
 * Routes server events for an arena game to a shared arena manager, main.ama, which holds each
 * player's arena, checkpoint, skin and the lobby spawn. Deaths, respawns, joins, quits, commands,
 * block changes, clicks, inventory menus and movement each arrive as a separate handler. Some
 * handlers work as pairs through fields of this listener: AlPonerBloque records a checkpoint that
 * AlInteractuarCheckPoint later uses up; Zapper adds snowballs to ciega and onland applies their
 * effects; esdekit marks kit cobwebs that the cobweb-clearing handler leaves alone. The shop
 * handlers spend points through Points and store each choice in zaper, main.ama.skin or
 * main.kits.kit.
 */
package me.GalveZo.RFTB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Instance fields hold state shared between handlers, so that state lasts only as long as this
 * listener object.
 */
public class Events implements Listener {
    /**
     * Static and set by each constructor call, so creating a second Events would change the
     * reference that every instance uses.
     */
    public static RFTB main;
    public Events(RFTB inicio) { main = inicio; }
    
    ArrayList<String> cp = new ArrayList<String>();
    
    /**
     * Each of these holds only the delayed task created most recently; every new death, checkpoint
     * placement or sign creation overwrites the reference.
     */
    BukkitRunnable muere = null;
    BukkitRunnable retardocp = null;
    BukkitRunnable retardo = null;
    BukkitRunnable chp = null;
    
    @EventHandler
    public void AlMorir(PlayerDeathEvent e) {
        // Death is turned into a silent return to the lobby: no message, no experience and no
        // dropped items.
        final Player player = e.getEntity();
        e.setDeathMessage(null);
        e.setDroppedExp(0);
        e.getDrops().clear();
        
        // The stored checkpoint is dropped so a player who died cannot teleport back to it after
        // respawning.
        if (main.ama.checkpoint.containsKey(player)) { main.ama.checkpoint.remove(player); }
        
        // The lobby team is set again 30 ticks (1.5 seconds) later, as well as straight away at
        // the agregarLobby call below.
        new BukkitRunnable() { public void run() { Teams.agregarLobby(player); }
        }.runTaskLater(main, 30);
        
        // Forces the respawn, then restores the lobby scoreboard, position and action bar, so the
        // death screen is skipped.
        muere = new BukkitRunnable() { public void run() { player.spigot().respawn(); main.ama.scoreboardLobby(player); player.teleport(main.ama.spawn); ActionBar.sendActionBar(player, Messages.abserver.replace("%server%", main.ama.servername)); }};
        
        // Run one tick later so the respawn happens after this death event has finished.
        muere.runTaskLater(main, 1);
        
        Teams.agregarLobby(player);
        // Only deaths inside an arena go on to scoring and arena removal.
        if (main.ama.getArena(player) == null) { return; }
        
        Arena arena = main.ama.getArena(player);
        
        // When the dead player is the bestia, the arena is told through muereBestia before the
        // player leaves it; a killer, if there is one, gets Configuration.puntosmataralabestia
        // points.
        if (arena.esBestia(player)) { arena.muereBestia(); arena.salir(player); 
        if (player.getKiller() != null) {
            Points.darPuntos(player.getKiller(), Configuration.puntosmataralabestia);
            for (Player p : arena.p) { p.sendMessage(Messages.muerebestiaporcorredor.replace("%p%", player.getKiller().getName())); }
        } else { for (Player p : arena.p) { p.sendMessage(Messages.muerebestia); }}}
        else { 
            // A death with no killer only sends a message; with a killer, the killer gets a sound
            // and Configuration.puntosmatarcorredor points, and every player in the arena is told.
            if (player.getKiller() == null) { for (Player p : arena.p) { p.sendMessage(Messages.muerecorredor.replace("%p%", player.getName())); }
            } else {
            player.getKiller().playSound(player.getKiller().getLocation(), Sound.ORB_PICKUP, 6, 1);
            Points.darPuntos(player.getKiller(), Configuration.puntosmatarcorredor); 
            for (Player p : arena.p) { p.sendMessage(Messages.muerecorredorporbestia.replace("%p%", player.getName())); }}
            // The dead player is removed through muereCorredor and then salir, in that order, for
            // every death that is not the bestia's.
            arena.muereCorredor(player); arena.salir(player);
        }
        
        // The player-to-arena entry is removed so later lookups no longer treat the player as in
        // this arena.
        if (main.ama.plarena.containsKey(player)) { main.ama.plarena.remove(player); }
        player.teleport(main.ama.spawn);
        ActionBar.sendActionBar(player, Messages.abserver.replace("%server%", main.ama.servername));
    }
    
    @EventHandler
    public void AlRespawnear(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        // Overrides the respawn point with a teleport, and clears the inventory before giving
        // lobby items so no game items carry over.
        player.teleport(main.ama.spawn);
        player.getInventory().clear();
        main.ama.scoreboardLobby(player);
        main.ama.inventarioLobby(player);
    }
    
    @EventHandler
    public void PreComando(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        
        // Only these two exact spellings pass without checks; for example "/Rftb" falls through to
        // the in-game check below.
        if (e.getMessage().startsWith("/rftb") || e.getMessage().startsWith("/RFTB")) { return; }
        
        // Players outside a game are not restricted. A player in a game may only run commands that
        // start with an entry of Configuration.comandos. The match is by prefix, so a listed
        // "/spawn" also allows "/spawnpoint".
        if (main.ama.estaJugando(player)) { 
            for (String comando : Configuration.comandos) {
                if (e.getMessage().startsWith(comando)) { return; }
            }
            e.setCancelled(true);
            player.sendMessage(Messages.denycommand);
        }
        
    }
    
    @EventHandler
    public void AlEntrar(PlayerJoinEvent e) {
        
        Player player = e.getPlayer();
        
        // Builds a new sidebar for each joining player. Entries are shown by score from 15 down to
        // 1. Each blank row needs a distinct string, so the blanks use different numbers of
        // spaces.
        Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective o = sb.registerNewObjective("RFTB", "Lobby");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        o.setDisplayName(ChatColor.GOLD+""+ChatColor.BOLD+player.getName());
        o.getScore(" ").setScore(15);
        o.getScore(Messages.sbdinero).setScore(14);
        // Points and rank are read once here, when the player joins.
        o.getScore(ChatColor.YELLOW+""+Points.getPuntos(player)).setScore(13);
        o.getScore("  ").setScore(12);
        o.getScore(Messages.sbrango).setScore(11);
        o.getScore(main.ama.getRango(player)).setScore(10);
        o.getScore("").setScore(9);
        o.getScore(Messages.sbskin).setScore(8);
        o.getScore(ChatColor.LIGHT_PURPLE+"N/A").setScore(7);
        o.getScore("     ").setScore(6);
        // Display order comes from the scores, not the order of these lines: kit label at 5, green
        // "N/A" at 4, the blank at 3, server label at 2 and server name at 1.
        o.getScore(Messages.sbkit).setScore(5);
        o.getScore("       ").setScore(3);
        o.getScore(ChatColor.GREEN+"N/A").setScore(4);
        o.getScore(Messages.sbserver).setScore(2);
        o.getScore(ChatColor.AQUA+""+main.ama.servername).setScore(1);
        
        e.getPlayer().setScoreboard(sb);
        
        Teams.registrarEquipos(player);
        
        // If the teleport to main.ama.spawn throws, the player is told to set the lobby location,
        // and the rest of the join still runs.
        try { player.teleport(main.ama.spawn); } catch (Exception ex) { 
            player.sendMessage(ChatColor.RED+"The lobby server location is break!!!!!"); 
            player.sendMessage(ChatColor.RED+"Use '/rftb config lobby'");
        }
        main.ama.inventarioLobby(e.getPlayer());
        player.setFoodLevel(20);
        ActionBar.sendActionBar(player, Messages.abserver.replace("%server%", main.ama.servername));
        // Resets flight and game mode so nothing a player had before carries into the lobby.
        player.setFlying(false); player.setAllowFlight(false); player.setGameMode(GameMode.SURVIVAL);
    }
    
    @EventHandler
    public void AlInteractuarCofre(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {return;}
        Player player = e.getPlayer();
        
            // For a right click on a block, getClickedBlock is the block that was clicked.
            if (e.getClickedBlock().getType() == Material.CHEST) {
                // Players without RFTB.Mod and without op never open the real chest. The click is
                // cancelled and a separate 54-slot inventory is filled with the chest's items slot
                // by slot.
                if (!player.hasPermission("RFTB.Mod") && !player.isOp()) {
                    e.setCancelled(true);
                    final Chest cofre = (Chest) e.getClickedBlock().getState();
                    final Inventory inv = Bukkit.createInventory(null, 54);
                    int i = 0;
                    for(ItemStack items : cofre.getInventory().getContents()) {
                        // The empty catch lets the copy go on past any slot that cannot be set.
                        try { inv.setItem(i, items); } catch (Exception ex) {}
                        i = i + 1;
                    }
                    player.openInventory(inv);
                    player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 1);
                    return;
                } else {
                    // Moderators and ops outside a game return without cancelling, so they open
                    // the chest as usual.
                    if (!main.ama.estaJugando(e.getPlayer())) { return; }
                    // Inside a game, chests stay shut until the arena's enjuego flag is true;
                    // after that, the player sees a 27-slot inventory filled from the chest.
                    if (!main.ama.getArena(e.getPlayer()).enjuego) { e.setCancelled(true); return; }
                    e.setCancelled(true);
                    final Chest cofre = (Chest) e.getClickedBlock().getState();
                    final Inventory inv = Bukkit.createInventory(null, 27);
                    int i = 0;
                    for(ItemStack items : cofre.getInventory().getContents()) {
                        try { inv.setItem(i, items); } catch (Exception ex) {}
                        i = i + 1;
                    }
                    player.openInventory(inv);
                player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 1);
              }
            }
    }
    
    @EventHandler
    public void AlDañarse(EntityDamageEvent e) {
        // Only players are handled; other entities take damage as usual.
        if (!(e.getEntity() instanceof Player)) { return; }
        Player player = (Player) e.getEntity();
        // Players who are not in a game take no damage at all. In a game, fall damage is
        // cancelled, and so is all damage while the arena is invencible.
        if (!main.ama.estaJugando(player)) { e.setCancelled(true); return; }
        if (e.getCause() == EntityDamageEvent.DamageCause.FALL) { e.setCancelled(true); }
        if (main.ama.getArena(player).invencible) { e.setCancelled(true); }
    }
    
    @EventHandler
    public void AlRomper(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // Breaking a block in a game is cancelled and the handler stops there; if the event is
        // already cancelled, the rest of the handler still runs.
        if (main.ama.estaJugando(player)) {
            if (!e.isCancelled()) {
                e.setCancelled(true);
                return;
            }
        }
        
        // Outside a game, breaking needs RFTB.Build or op.
        if (!player.hasPermission("RFTB.Build") && !player.isOp()) { e.setCancelled(true); return; }
        
        // Breaking a block at a registered join-sign location removes that location from every
        // arena that lists it, and saves each such arena's configuration again.
        for (Arena arenas : main.ama.arenas) {
            if (arenas.carteles.contains(e.getBlock().getLocation())) {
                arenas.carteles.remove(e.getBlock().getLocation());
                e.getPlayer().sendMessage(Messages.signdeleted);
                arenas.reguardarConfig();
            }
        
        }
    }
    
    /**
     * Cobwebs placed in an arena, used as a set: the only value ever stored is 1.
     * AlInteractuarTelaaraña skips these blocks.
     */
    HashMap<Block, Integer> esdekit = new HashMap<Block, Integer>();
    
    @EventHandler
    public void AlPonerBloque(final BlockPlaceEvent e) {
        final Player player = e.getPlayer();
        final Block bloque = e.getBlock();
        // Skips placements that an earlier handler already cancelled.
        if (e.isCancelled()) { return; }
        // A beacon placed while in an arena becomes a checkpoint. This is allowed only while the
        // arena's enjuego flag is true.
        if (bloque.getType() == Material.BEACON && main.ama.getArena(player) != null) {
            if (!main.ama.getArena(player).enjuego) { e.setCancelled(true); player.sendMessage(Messages.denycp); return;}
            player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
            player.sendMessage(Messages.cpset); player.sendMessage(Messages.cphtr);
            
            // A player has one checkpoint: putting a new one replaces the old location.
            main.ama.checkpoint.put(player, bloque.getLocation());
            // A Tags marker for the player's name is created at the beacon, added to the arena's
            // tag list and shown.
            Tags tag = new Tags(main, player.getName(), bloque.getLocation());
            main.ama.getArena(player).tag.add(tag); tag.show();
            // Deferred by one tick so it runs after the placement has been applied. It then puts
            // back the block type and data that the beacon replaced, so no beacon is left in the
            // world.
            retardocp = new BukkitRunnable() { public void run() {
                // The player gets the volvercp item unless still holding the CheckPoint item.
                if (!player.getItemInHand().isSimilar(main.ama.CheckPoint)) { player.getInventory().addItem(main.ama.volvercp); }
                bloque.setType(e.getBlockReplacedState().getType());
                bloque.setData(e.getBlockReplacedState().getData().getData());}};
            retardocp.runTaskLater(main, 1); return;
        } else { 
        // A cobweb can be placed in a running arena, and only into air. Each one is recorded in
        // the arena's telas and in esdekit.
        if (bloque.getType() == Material.WEB && main.ama.getArena(player) != null) {
            Arena arena = main.ama.getArena(player);
            if (!arena.enjuego) { e.setCancelled(true); return; }
            if (e.getBlockReplacedState().getType() != Material.AIR) { e.setCancelled(true); return; }
            arena.telas.add(bloque); esdekit.put(bloque, 1); return;
        } else {
        
        // Outside the beacon and cobweb cases, building needs RFTB.Build or op.
        if (!player.hasPermission("RFTB.Build") && !player.isOp()) { e.setCancelled(true); }}}
    }
    
    /**
     * This second place handler lets players in a game place only beacons and cobwebs. All
     * other placements are cancelled unless already cancelled.
     */
    @EventHandler
    public void AlConstruir(BlockPlaceEvent e) {
        // Both place handlers get the same event.
        Player player = e.getPlayer();
        if (main.ama.estaJugando(player)) {
            // Beacons and cobwebs are left alone here so that AlPonerBloque can handle them.
            if (!e.isCancelled() && e.getBlockPlaced().getType() != Material.BEACON && e.getBlockPlaced().getType() != Material.WEB) { e.setCancelled(true); }
        }
    }
    
    @EventHandler
    public void AlInteractuarCheckPoint(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        
        // Checkpoint items only work while the player is in a game.
        if (!main.ama.estaJugando(player)) { return; }
        
        Action a = e.getAction();
        ItemStack is = e.getItem();
        
        if (a == Action.PHYSICAL || is == null || is.getType() == Material.AIR) { return; }

        // Right clicks are ignored, so only a left click with volvercp or the CheckPoint item goes
        // on.
        if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) { return; }
        
        if (!is.isSimilar(main.ama.volvercp) && !is.isSimilar(main.ama.CheckPoint)) { return; }
        // Using volvercp removes every NETHER_STAR stack from the inventory, even when no
        // checkpoint exists.
        if (is.isSimilar(main.ama.volvercp)) { player.getInventory().remove(Material.NETHER_STAR); }
        if (!main.ama.checkpoint.containsKey(player)) { player.sendMessage(Messages.nohavecp); return; }
        
        // Teleports to the stored checkpoint and then removes it, so each checkpoint can be used
        // once.
        player.teleport(main.ama.checkpoint.get(player));
        main.ama.checkpoint.remove(player);
        player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 30, 0.7f);
    }
    
    @EventHandler
    public void alSalirDelServer(PlayerQuitEvent e) {
      Player player = e.getPlayer();
        // A player who quits while in an arena leaves it through salir, so the arena no longer
        // counts them.
        if (main.ama.getArena(player) != null) {
            Arena arena = main.ama.getArena(player);
            arena.salir(player);
            }
            player.kickPlayer("");
    }
    
    /**
     * Set by the delayed sign task to the sign most recently registered.
     */
    Sign cartel = null;
    
    @EventHandler
    public void AlCrearCartel(final SignChangeEvent e) throws IOException {
        final Player player = e.getPlayer();
        // Only players with RFTB.Mod can register signs.
        if (!player.hasPermission("RFTB.Mod")) { return; }
        
        // A join sign needs "[RFTB]" on its first line, with any letter case, and the arena name
        // on its second line.
        if (e.getLine(0).equalsIgnoreCase("[RFTB]")) {
            final String name = e.getLine(1);
            final Arena sala = main.ama.getArena(name);
            
            // An unknown arena name is written to the server log and reported to the player.
            if (sala == null) { RFTB.log.info(""+name); player.sendMessage(Messages.arenanotexist); return; }
            // Signs can only be made for an arena whose preparada flag is true.
            if (!sala.preparada) { player.sendMessage(Messages.primeroconfig); return; }
            
            // Runs one tick later, after the sign change is done, and then reads the sign's block
            // state.
            retardo = new BukkitRunnable() {
                public void run() {
                    cartel = (Sign) e.getBlock().getLocation().getBlock().getState();
                    sala.carteles.add(cartel.getLocation());
                    // The key number is the list size after adding plus one. For example, the
                    // first sign in an empty list gives size 1, so it is saved under "Signs.2".
                    int i = sala.carteles.size() + 1;
                    sala.yml.set("Signs."+i+".World", cartel.getLocation().getWorld().getName());
                    sala.yml.set("Signs."+i+".X", cartel.getLocation().getBlockX());
                    sala.yml.set("Signs."+i+".Y", cartel.getLocation().getBlockY());
                    sala.yml.set("Signs."+i+".Z", cartel.getLocation().getBlockZ());
                    // A failed save is logged and does not stop the sign refresh that follows.
                    try { sala.yml.save(sala.file); } catch (IOException ex) { Logger.getLogger(Events.class.getName()).log(Level.SEVERE, null, ex); }
                    sala.ActualizarCarteles();
                }
            };
            retardo.runTaskLater(main, 1);
        }
    }
    
    @EventHandler
    public void AlInteractuarCartel(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }
        Player player = e.getPlayer();
        if (e.getClickedBlock().getState() instanceof Sign) {
            Sign cartelito = (Sign) e.getClickedBlock().getState();
            // The first line of the clicked sign is used as the arena name to look up.
            String sa = cartelito.getLine(0);
            Arena arena = main.ama.getArena(sa);
            
            if (arena == null) { return; }
            
            // Joining happens only if this exact sign location is registered for that arena. The
            // join command is run as the player, so it goes through normal command handling.
            if (arena.carteles.contains(e.getClickedBlock().getLocation())) {
                Bukkit.dispatchCommand(player, "rftb join "+arena.getName());
            }
        }
    }
    
    @EventHandler
    public void AlInteractuar(PlayerInteractEvent e) { 
        Player player = e.getPlayer();
        // Only right clicks are handled. A beacon in hand is skipped so that placing a checkpoint
        // is not cancelled.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) { return; }
        if (e.getPlayer().getItemInHand().getType() == Material.BEACON) { return; }
                 
        // A compass without item meta is ignored and the handler returns. A compass with meta
        // cancels the click, and the salir item sends the player to Configuration.lobbyserver.
        if (player.getItemInHand().getType() == Material.COMPASS) { if (!player.getItemInHand().hasItemMeta()) { return; } e.setCancelled(true); if (player.getItemInHand().isSimilar(main.ama.salir)) { main.volverLobby(player, Configuration.lobbyserver); } }

        // The else-if chain lets at most one lobby item act on each click: map selector, beast
        // shop, kit shop, or the message that trails are not available.
        if (player.getItemInHand().isSimilar(main.ama.mapa)) { e.setCancelled(true); main.ama.SelectorMapa(player); } else
            if (player.getItemInHand().isSimilar(main.ama.skins)) { e.setCancelled(true); main.tiendabestia.AbrirTienda(player); } else
                if (player.getItemInHand().isSimilar(main.ama.kits)) { e.setCancelled(true); main.kits.AbrirTienda(player); } else
                    if (player.getItemInHand().isSimilar(main.ama.estelas)) { e.setCancelled(true); player.sendMessage(Messages.noestelas); }
                
    }
    
    /**
     * Remaining uses for each gun item, keyed by the ItemStack in the player's hand.
     */
    HashMap<ItemStack, Integer> usos = new HashMap<ItemStack, Integer>();
    /**
     * Snowballs shot by Zapper and waiting for onland; the only value ever stored is 1.
     */
    HashMap<Projectile, Integer> ciega = new HashMap<Projectile, Integer>();
    
    @SuppressWarnings("deprecation")
    @EventHandler
    public void Zapper(PlayerInteractEvent e) { 
        Player player = e.getPlayer();
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) { return; }
        if (e.getPlayer().getItemInHand().getType() == Material.BEACON) { return; }
                 
        // Players who are not in a game skip these timing checks.
        if (main.ama.estaJugando(player)) { 
            Arena arena = main.ama.getArena(player);
            if (arena.bestia != null) {
                if (arena.bestia.getName() == player.getName()) {
                    // The arena's bestia is blocked when enjuego is false, or when empieza is from
                    // -14 to 0. For example, empieza 0 and -14 are blocked, while 1 and -15 are
                    // allowed.
                    if (!arena.enjuego || arena.empieza < 1 && arena.empieza >= -14) { e.setCancelled(true); return; }
                }
            } else {
                // With no bestia set, items are blocked only while the arena is not running.
                if (!arena.enjuego) { e.setCancelled(true); return; }
            }
        }
        
        // Holding any of the five gun items fires a snowball, recorded in ciega so that onland
        // applies the effects when it hits.
        if (player.getItemInHand().isSimilar(main.tiendabestia.gun1) || player.getItemInHand().isSimilar(main.tiendabestia.gun2) || player.getItemInHand().isSimilar(main.tiendabestia.gun3) || player.getItemInHand().isSimilar(main.tiendabestia.gun4) || player.getItemInHand().isSimilar(main.tiendabestia.gun5)) {
            Projectile proj = player.launchProjectile (Snowball.class);
            ciega.put(proj, 1);
            // Each shot uses up one charge; when the count drops below 1, the held stack is
            // removed from the inventory.
            usos.put(player.getItemInHand(), usos.get(player.getItemInHand()) - 1);
            if (usos.get(player.getItemInHand()) < 1) { player.getInventory().remove(player.getItemInHand()); }
            // Doubles the snowball's launch speed.
            proj.setVelocity(proj.getVelocity().multiply(2));
            player.getWorld().playSound(player.getLocation(), Sound.ANVIL_USE, 1, 2);
            player.updateInventory();
            return;
        } 
    }
    
    @EventHandler
    public void Zapper2(final EntityDamageByEntityEvent e) { 
        if (!(e.getDamager() instanceof Player)) { return; }
        Player player = (Player) e.getDamager();
        // An in-game attacker in a non-running arena cannot deal damage.
        if (main.ama.estaJugando(player)) {
            Arena arena = main.ama.getArena(player);
            if (!arena.enjuego) {e.setCancelled(true); return; }
        }
        if (player.getItemInHand().isSimilar(main.tiendabestia.gun1) || player.getItemInHand().isSimilar(main.tiendabestia.gun2) || player.getItemInHand().isSimilar(main.tiendabestia.gun3) || player.getItemInHand().isSimilar(main.tiendabestia.gun4) || player.getItemInHand().isSimilar(main.tiendabestia.gun5)) {
            // A melee hit with a gun affects every player within 3 blocks on each axis of the
            // attacker, counting only players who are runners in the attacker's arena.
            List<Entity> near = player.getNearbyEntities(3, 3, 3);
            for (Entity ent : near) {
                if (ent instanceof Player) {
                    Player entity = (Player) ent;
                    if (main.ama.estaJugando(entity)) {
                        Arena arena = main.ama.getArena(player);
                        if (arena.corredores.contains(entity)) {
                            // Effects last 200 ticks (10 seconds). The amplifiers 4, 5, 2 and 5
                            // give levels V, VI, III and VI. The 5 damage is two and a half
                            // hearts.
                            entity.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 4));
                            entity.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 5));
                            entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 2));
                            entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 200, 5));
                            entity.damage(5);
                        }
                    }
                }
            }
            player.getWorld().playSound(player.getLocation(), Sound.ANVIL_USE, 1, 2);
            // A melee hit uses one charge, the same as a shot.
            usos.put(player.getItemInHand(), usos.get(player.getItemInHand()) - 1);
            if (usos.get(player.getItemInHand()) < 1) { player.getInventory().remove(player.getItemInHand()); }
            player.updateInventory();
            return;
        } 
    }
    
    @EventHandler
    public void onland(ProjectileHitEvent e) {
        Projectile proj = e.getEntity();
        
        // Only snowballs from Zapper are handled. Each one is removed from ciega, so its effects
        // apply once.
        if (!ciega.containsKey(proj)) { return; }
        ciega.remove(proj);
        
        // Targets are players within 2 blocks of where the snowball landed; each is checked
        // against the corredores of their own arena.
        List<Entity> near = proj.getNearbyEntities(2, 2, 2);
        for (Entity ent : near) {
            if (ent instanceof Player) {
                Player player = (Player) ent;
                if (main.ama.estaJugando(player)) {
                    Arena arena = main.ama.getArena(player);
                    if (arena.corredores.contains(player)) {
                        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 4));
                        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 5));
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 2));
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 200, 5));
                        player.damage(5);
                    }
                }
            }
        }
        
    }
    
    @EventHandler
    public void alClickearInventario(InventoryClickEvent e) {
        // The map menu is matched by its title, ignoring letter case. Every click in it is
        // cancelled, so items cannot be taken out.
        if (!e.getInventory().getName().equalsIgnoreCase(Messages.mapmenu)) { return; }
        Player player = (Player) e.getWhoClicked();
        e.setCancelled(true);
        if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR && e.getCurrentItem().hasItemMeta()) {
            
            // A skull item makes the player leave. Any other item with meta makes the player join
            // the arena named by its display name.
            if (e.getCurrentItem().getType() == Material.SKULL_ITEM) { Bukkit.getServer().dispatchCommand(player, "rftb leave"); return; }
            
            String name = e.getCurrentItem().getItemMeta().getDisplayName();
            Bukkit.dispatchCommand(player, "rftb join "+name);
            
        }
        
    }
    
    /**
     * Gun tier chosen in the shop for each player, from 1 to 5.
     */
    HashMap<Player, Integer> zaper = new HashMap<Player, Integer>();
    
    @EventHandler 
    public void alClickInventarioTiendaBestia(InventoryClickEvent e) {
        // Handles the beast shop, matched by its exact title. Clicks are cancelled, and items
        // without lore do nothing.
        if (!e.getInventory().getName().equals(main.tiendabestia.tienda.getTitle())) { return; }
        Player player = (Player) e.getWhoClicked();
        e.setCancelled(true);
        if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR && e.getCurrentItem().hasItemMeta()) {
            if (!e.getCurrentItem().getItemMeta().hasLore()) { return; }
            
            // The first lore line decides the path: if it contains "Skin", the item is a skin;
            // anything else is the pass or a gun.
            if (!e.getCurrentItem().getItemMeta().getLore().get(0).contains("Skin")) { 
                if (e.getCurrentItem().isSimilar(main.tiendabestia.paseb)) {
                    // The pass needs at least 50 points. A repeat purchase keeps the existing
                    // tienepasebestia entry.
                    if (Points.getPuntos(player) >= 50) {
                        if (!main.tiendabestia.tienepasebestia.containsKey(player)) {
                            main.tiendabestia.tienepasebestia.put(player, ""+player.getName());
                        }
                        player.sendMessage(Messages.buypaseb);
                        player.closeInventory();
                        return;
                    } else { player.sendMessage(Messages.notenoughmoney); return; }
                }
                
                // Any item that is not one of the five guns gets a short red message and stops
                // here.
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun1) || e.getCurrentItem().isSimilar(main.tiendabestia.gun2) || e.getCurrentItem().isSimilar(main.tiendabestia.gun3) || e.getCurrentItem().isSimilar(main.tiendabestia.gun4) || e.getCurrentItem().isSimilar(main.tiendabestia.gun5)) { } else { player.sendMessage(ChatColor.RED+"..."); return; }
            
                // Gun tiers: tier 1 is free, tier 2 costs 200 points, tier 3 costs 300, tier 4
                // needs VIP1, VIP2 or op, and tier 5 needs VIP2 or op.
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun1)) { player.closeInventory(); player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1); zaper.put(player, 1); return; }
                
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun2)) { 
                    if (Points.getPuntos(player) >= 200) {
                        Points.quitarPuntos(player, 200);
                        zaper.put(player, 2);
                        player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                        main.ama.scoreboardLobby(player);
                    } else { player.sendMessage(Messages.notenoughmoney); }
                    player.closeInventory();
                    return;
                }
                
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun3)) {
                    if (Points.getPuntos(player) >= 300) {
                        Points.quitarPuntos(player, 300);
                        zaper.put(player, 3);
                        player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                        main.ama.scoreboardLobby(player);
                    } else { player.sendMessage(Messages.notenoughmoney); }
                    player.closeInventory();
                    return;
                }
                
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun4)) {
                    if (player.hasPermission("RFTB.VIP2") || player.isOp() || player.hasPermission("RFTB.VIP1")) {
                        zaper.put(player, 4);
                        player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                        player.closeInventory();
                        return;
                    } else { player.sendMessage(Messages.nopermisos); player.closeInventory(); return; }
                }
                
                if (e.getCurrentItem().isSimilar(main.tiendabestia.gun5)) {
                    if (player.hasPermission("RFTB.VIP2") || player.isOp()) {
                        zaper.put(player, 5);
                        player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                        player.closeInventory();
                        return;
                    } else { player.sendMessage(Messages.nopermisos); player.closeInventory(); return; }
                }
                
                player.closeInventory();
                zaper.put(player, 1);
                return; 
            }
            
            // Iron golem, snow golem and pigman skins need VIP1, VIP2 or op; blaze, enderman and
            // wither skeleton skins need VIP2 or op.
            if (e.getCurrentItem().isSimilar(main.tiendabestia.irongolem) || e.getCurrentItem().isSimilar(main.tiendabestia.snowgolem) || e.getCurrentItem().isSimilar(main.tiendabestia.pigman)) {  if (player.hasPermission("RFTB.VIP1") || player.hasPermission("RFTB.VIP2") || player.isOp()) { } else { player.sendMessage(Messages.nopermisos); player.closeInventory(); return; }}
            if (e.getCurrentItem().isSimilar(main.tiendabestia.blaze) || e.getCurrentItem().isSimilar(main.tiendabestia.enderman) || e.getCurrentItem().isSimilar(main.tiendabestia.wskeleton)) {  if (player.hasPermission("RFTB.VIP2") || player.isOp()) { } else { player.sendMessage(Messages.nopermisos); player.closeInventory(); return; }}
        
            // Ordinary skins cost points; VIP skins are free for those allowed to pick them
            if (!(e.getCurrentItem().isSimilar(main.tiendabestia.irongolem) || e.getCurrentItem().isSimilar(main.tiendabestia.snowgolem) || e.getCurrentItem().isSimilar(main.tiendabestia.pigman)
                       || e.getCurrentItem().isSimilar(main.tiendabestia.blaze) || e.getCurrentItem().isSimilar(main.tiendabestia.enderman) || e.getCurrentItem().isSimilar(main.tiendabestia.wskeleton))) {
                // An ordinary skin costs 100 points; for example, 250 points leaves 150. The skin
                // is stored by its display name. The shop stays open after a purchase and closes
                // when the player cannot pay.
                if (Points.getPuntos(player) >= 100) {
                    Points.quitarPuntos(player, 100);
                    main.ama.skin.put(player, e.getCurrentItem().getItemMeta().getDisplayName());
                    main.ama.scoreboardLobby(player);
                    player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                } else { player.sendMessage(Messages.notenoughmoney); player.closeInventory(); }
                return;
            }
            // A VIP skin that passed the permission check is set free of charge.
            main.ama.skin.put(player, e.getCurrentItem().getItemMeta().getDisplayName());
            main.ama.scoreboardLobby(player);
            player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
        }
    }
    
    @EventHandler
    public void alClickInventario(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        // Runs for clicks in any inventory. Empty slots and items without meta are ignored.
        if (item == null || item.getType() == Material.AIR) { return; }
        if (!item.hasItemMeta()) { return; }
        
        // Lobby items cannot be moved in any inventory, except by players in creative mode.
        if (item.isSimilar(main.ama.kits) || item.isSimilar(main.ama.libro) || item.isSimilar(main.ama.skins)
                || item.isSimilar(main.ama.mapa) || item.isSimilar(main.ama.salir) || item.isSimilar(main.ama.estelas)) {
            if (player.getGameMode() != GameMode.CREATIVE) {
                e.setCancelled(true);
            }
        }
        
    }
    
    @EventHandler
    public void AlDropear(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItemDrop().getItemStack();
        
        // In a game, every drop is cancelled, whatever the item.
        if (main.ama.estaJugando(player)) { e.setCancelled(true); return; }
        
        // Outside a game, only lobby items are kept from being dropped, and creative mode lifts
        // even that.
        if (!item.hasItemMeta()) { return; }
        
        if (item.isSimilar(main.ama.kits) || item.isSimilar(main.ama.libro) || item.isSimilar(main.ama.skins)
                || item.isSimilar(main.ama.mapa) || item.isSimilar(main.ama.salir) || item.isSimilar(main.ama.estelas)) {
            if (player.getGameMode() != GameMode.CREATIVE) {
                e.setCancelled(true);
            }
        }
    }
    
    /**
     * Cobwebs that have been cleared and are waiting to be restored.
     */
    List<Block> telas = new ArrayList<Block>();
    
    @EventHandler
    public void AlInteractuarTelaaraña(PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        
        Action a = e.getAction();
        final Block is = e.getClickedBlock();
        
        // Left-clicking a cobweb in a running arena clears it for 100 ticks (5 seconds).
        // Blocks placed from a kit are not handled here.
        if (a != Action.LEFT_CLICK_BLOCK) { return; }
        
        // An air or missing clicked block is ignored.
        if (a == Action.PHYSICAL || is == null || is.getType() == Material.AIR) { return; }

        // Works only for players in an arena whose enjuego flag is true.
        if (main.ama.getArena(player) == null) { return; }
        if (!main.ama.getArena(player).enjuego) { return; }
        if (is.getType() == Material.WEB) {
            // Cobwebs placed from a kit (in esdekit) are left as they are.
            if (esdekit.containsKey(is)) { return; }
            // The cobweb is cleared straight away and recorded in telas until it is restored.
            telas.add(is);
            is.setType(Material.AIR);
            new BukkitRunnable() {
                public void run() {
                    if (telas.contains(is)) { telas.remove(is); }
                    // If a kit cobweb was placed on the cleared spot during the delay, its esdekit
                    // mark and its arena.telas entry are removed before the block becomes a plain
                    // cobweb again.
                    if (esdekit.containsKey(is)) {
                        esdekit.remove(is);
                        if (main.ama.getArena(player).telas.contains(is)) { main.ama.getArena(player).telas.remove(is); }
                    }
                    // The same clicked block is set back to a cobweb when the delay ends.
                    e.getClickedBlock().setType(Material.WEB);
                    this.cancel();
                }}.runTaskLater(main, 100);
        }
    }
    
    // Event MoveMENT
    
    @EventHandler
    public void AlMoverse(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        Location from = e.getFrom();
        Location to = e.getTo();
        // Only moves that change the block Y are checked, so moving sideways costs almost nothing.
        if (from.getBlockY() == to.getBlockY()) { return; }
        
        // Only positions below y = -15 are handled; for example, y = -20 is handled and y = -10 is
        // ignored.
        if (player.getLocation().getY() > -15) { return; }
        
        // A player outside a game is sent through the leave command.
        if (!main.ama.estaJugando(player)) { Bukkit.dispatchCommand(player, "rftb leave"); return; }
        
        if (main.ama.getArena(player) == null) { return; }
        
        Arena arena = main.ama.getArena(player);
        
        // Before the game starts, the player is returned to the arena lobby. While the arena is
        // ending, nothing happens.
        if (!arena.enjuego) { player.teleport(arena.lobbyl); return; }
        
        if (arena.estaacabando) { return; }
        
        // The bestia is moved to salidal. Any other player takes 100 damage, which ends in the
        // death handling above.
        if (arena.bestia.getName() == player.getName()) { player.teleport(arena.salidal); return; }
        
        player.damage(100);
    }
    
    @EventHandler
    public void onTeleport(PlayerTeleportEvent e) {
        Player player = e.getPlayer();
        // A teleport to the lobby spawn, compared with == against main.ama.spawn, puts the player
        // back on the lobby team and gives lobby items. It also removes all potion effects,
        // including those from the guns.
        if (e.getTo() == main.ama.spawn) { 
            Teams.agregarLobby(player); 
            main.ama.inventarioLobby(player); 
            for (PotionEffect efects : player.getActivePotionEffects()) { player.removePotionEffect(efects.getType()); }
        }
    }
    
    // KITS
    
    @EventHandler 
    public void alClickInventarioTiendaKits(InventoryClickEvent e) {
        // Handles the kit shop, matched by its exact title. Clicks are cancelled, and items
        // without lore do nothing.
        if (!e.getInventory().getName().equals(main.kits.tienda.getTitle())) { return; }
        Player player = (Player) e.getWhoClicked();
        e.setCancelled(true);
        if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR && e.getCurrentItem().hasItemMeta()) {
            if (!e.getCurrentItem().getItemMeta().hasLore()) { return; }
            
            // The cobweb kit costs 80 points. It is stored in kits.kit and closes the shop;
            // without enough points the shop stays open with a message.
            if (e.getCurrentItem().isSimilar(main.kits.telas)) {
                if (Points.getPuntos(player) >= 80) {
                    Points.quitarPuntos(player, 80);
                    main.kits.kit.put(player, e.getCurrentItem());
                    main.ama.scoreboardLobby(player);
                    player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                    player.closeInventory();
                } else {
                    player.sendMessage(Messages.notenoughmoney);
                }
            } else {

            // The cana kit is free for op, VIP1 or VIP2. Other items in the kit shop do nothing.
            if (e.getCurrentItem().isSimilar(main.kits.cana)) {
                
                if (player.isOp() || player.hasPermission("RFTB.VIP1") || player.hasPermission("RFTB.VIP2")) {
                    main.kits.kit.put(player, e.getCurrentItem());
                    main.ama.scoreboardLobby(player);
                    player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
                    player.closeInventory();
                } else {
                    player.sendMessage(Messages.nopermisos);
                }
            }}
            
        }
    }
}
