/*
 * Keeps each player's name tag in step with their role by placing them in named scoreboard teams:
 * a runner team, a beast team with a suffix, and four rank teams with prefixes. registrarEquipos
 * has to run for a player's scoreboard first, because the other methods fetch teams by name from
 * every online player's scoreboard and use them without null checks. Each agregar method removes
 * the player from all six teams on every online scoreboard and then adds them to one team on each.
 * Rank is checked in the order op, RFTB.Mod, RFTB.VIP2, RFTB.VIP1, and anyone else is a runner.
 */
package me.GalveZo.RFTB;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Teams {
	
	/**
	 * Set by the constructor and read by registrarEquipos through main.ama.arenas, so a Teams
	 * instance must exist before that method is called.
	 */
	public static RFTB main;

	public Teams(RFTB inicio) {
		main = inicio;
	}
	
/**
 * Marks players already placed in the beast team, so the rank pass skips them; only the keys are
 * checked, and the value is always 1.
 */
public static HashMap<Player, Integer> reg = new HashMap<Player, Integer>();
/**
 * Creates any of the six teams missing from this player's scoreboard and reapplies their prefixes
 * and suffix on every call, so changed message texts take effect.
 */
public static void registrarEquipos(Player player) {
	Scoreboard sb = player.getScoreboard();
	Team corredores = sb.getTeam("corredores");
	if (corredores == null) {
		corredores = sb.registerNewTeam("corredores");
	}
	corredores.setAllowFriendlyFire(false);
	// A default only: a scoreboard entry belongs to one team, so the rank passes below move the
	// player out again if a rank matches.
	corredores.addPlayer(player);
	Team bestia = sb.getTeam("bestia");
	if (bestia == null) {
		bestia = sb.registerNewTeam("bestia");
	}
	bestia.setSuffix(" " + Messages.beasttag);
	bestia.setAllowFriendlyFire(false);
	Team vip1 = sb.getTeam("vip1");
	if (vip1 == null) {
		vip1 = sb.registerNewTeam("vip1");
	}
	vip1.setPrefix(Messages.vip1);
	vip1.setAllowFriendlyFire(false);
	Team vip2 = sb.getTeam("vip2");
	if (vip2 == null) {
		vip2 = sb.registerNewTeam("vip2");
	}
	vip2.setPrefix(Messages.vip2);
	vip2.setAllowFriendlyFire(false);
	Team admin = sb.getTeam("admin");
	if (admin == null) {
		admin = sb.registerNewTeam("admin");
	}
	admin.setPrefix(Messages.mod);
	admin.setAllowFriendlyFire(false);
	Team op = sb.getTeam("op");
	if (op == null) {
		op = sb.registerNewTeam("op");
	}
	op.setPrefix(Messages.op);
	op.setAllowFriendlyFire(false);
	// Each arena's current beast joins the beast team on this scoreboard and is recorded in reg.
	for (Arena arena : main.ama.arenas) {
		if (arena.bestia != null) {
			bestia.addPlayer(arena.bestia);
			reg.put(arena.bestia, 1);
		}
	}
	// Fills this player's scoreboard with every online player's rank; for example, a non-op
	// holding only RFTB.VIP1 lands in vip1.
	for (Player pl : Bukkit.getOnlinePlayers()) {
		if (pl.isOp()) {
			if (!reg.containsKey(pl)) {
				op.addPlayer(pl);
			}
		} else if (pl.hasPermission("RFTB.Mod")) {
			if (!reg.containsKey(pl)) {
				admin.addPlayer(pl);
			}
		} else if (pl.hasPermission("RFTB.VIP2")) {
			if (!reg.containsKey(pl)) {
				vip2.addPlayer(pl);
			}
		} else if (pl.hasPermission("RFTB.VIP1")) {
			if (!reg.containsKey(pl)) {
				vip1.addPlayer(pl);
			}
		} else if (!reg.containsKey(pl)) {
			corredores.addPlayer(pl);
		}
	}
	// Mirrors the step above: the new player is added to their rank team on every online
	// scoreboard, which only works if those scoreboards already have the teams.
	for (Player players : Bukkit.getOnlinePlayers()) {
		Scoreboard s = players.getScoreboard();
		if (player.isOp()) {
			s.getTeam("op").addPlayer(player);
		} else if (player.hasPermission("RFTB.Mod")) {
			s.getTeam("admin").addPlayer(player);
		} else if (player.hasPermission("RFTB.VIP2")) {
			s.getTeam("vip2").addPlayer(player);
		} else if (player.hasPermission("RFTB.VIP1")) {
			s.getTeam("vip1").addPlayer(player);
		} else {
			s.getTeam("corredores").addPlayer(player);
		}
	}
}



/**
 * Returns a player to their rank team after a game; for example, a player with RFTB.Mod but no op
 * ends up in admin on every scoreboard.
 */
public static void agregarLobby(Player player) {
	for (Player pl : Bukkit.getOnlinePlayers()) {
		Team op = pl.getScoreboard().getTeam("op");
		if (op.hasPlayer(player)) {
			op.removePlayer(player);
		}
		Team ad = pl.getScoreboard().getTeam("admin");
		if (ad.hasPlayer(player)) {
			ad.removePlayer(player);
		}
		Team v2 = pl.getScoreboard().getTeam("vip2");
		if (v2.hasPlayer(player)) {
			v2.removePlayer(player);
		}
		Team v1 = pl.getScoreboard().getTeam("vip1");
		if (v1.hasPlayer(player)) {
			v1.removePlayer(player);
		}
		Team corredores = pl.getScoreboard().getTeam("corredores");
		if (corredores.hasPlayer(player)) {
			corredores.removePlayer(player);
		}
		Team bestia = pl.getScoreboard().getTeam("bestia");
		if (bestia.hasPlayer(player)) {
			bestia.removePlayer(player);
		}
	}
	
	// Runs only after the removal pass has cleared the player from all teams on every scoreboard.
	for (Player pl : Bukkit.getOnlinePlayers()) {
		if (player.isOp()) {
			Team op = pl.getScoreboard().getTeam("op");
			op.addPlayer(player);
		} else if (player.hasPermission("RFTB.Mod")) {
			Team ad = pl.getScoreboard().getTeam("admin");
			ad.addPlayer(player);
		} else if (player.hasPermission("RFTB.VIP2")) {
			Team v2 = pl.getScoreboard().getTeam("vip2");
			v2.addPlayer(player);
		} else if (player.hasPermission("RFTB.VIP1")) {
			Team v1 = pl.getScoreboard().getTeam("vip1");
			v1.addPlayer(player);
		} else {
			Team corredores = pl.getScoreboard().getTeam("corredores");
			corredores.addPlayer(player);
		}
	}
}

/**
 * Ignores rank: even an op is put in the runner team and loses the op prefix.
 */
public static void agregarCorredor(Player player) {
	for (Player pl : Bukkit.getOnlinePlayers()) {
		Team op = pl.getScoreboard().getTeam("op");
		if (op.hasPlayer(player)) {
			op.removePlayer(player);
		}
		Team ad = pl.getScoreboard().getTeam("admin");
		if (ad.hasPlayer(player)) {
			ad.removePlayer(player);
		}
		Team v2 = pl.getScoreboard().getTeam("vip2");
		if (v2.hasPlayer(player)) {
			v2.removePlayer(player);
		}
		Team v1 = pl.getScoreboard().getTeam("vip1");
		if (v1.hasPlayer(player)) {
			v1.removePlayer(player);
		}
		Team corredores = pl.getScoreboard().getTeam("corredores");
		if (corredores.hasPlayer(player)) {
			corredores.removePlayer(player);
		}
		Team bestia = pl.getScoreboard().getTeam("bestia");
		if (bestia.hasPlayer(player)) {
			bestia.removePlayer(player);
		}
	}
	
	for (Player pl : Bukkit.getOnlinePlayers()) {
		Team corredores = pl.getScoreboard().getTeam("corredores");
		corredores.addPlayer(player);
	}
}

/**
 * Same removal pass, then the beast team on every scoreboard, which shows the beast tag as a
 * suffix.
 */
public static void agregarBestia(Player player) {
	for (Player pl : Bukkit.getOnlinePlayers()) {
		Team op = pl.getScoreboard().getTeam("op");
		if (op.hasPlayer(player)) {
			op.removePlayer(player);
		}
		Team ad = pl.getScoreboard().getTeam("admin");
		if (ad.hasPlayer(player)) {
			ad.removePlayer(player);
		}
		Team v2 = pl.getScoreboard().getTeam("vip2");
		if (v2.hasPlayer(player)) {
			v2.removePlayer(player);
		}
		Team v1 = pl.getScoreboard().getTeam("vip1");
		if (v1.hasPlayer(player)) {
			v1.removePlayer(player);
		}
		Team corredores = pl.getScoreboard().getTeam("corredores");
		if (corredores.hasPlayer(player)) {
			corredores.removePlayer(player);
		}
		Team bestia = pl.getScoreboard().getTeam("bestia");
		if (bestia.hasPlayer(player)) {
			bestia.removePlayer(player);
		}
	}
	
	for (Player pl : Bukkit.getOnlinePlayers()) {
		Team bestia = pl.getScoreboard().getTeam("bestia");
		bestia.addPlayer(player);
	}
}

	
	
}
