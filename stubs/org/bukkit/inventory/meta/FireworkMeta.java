// Stand-in for the Bukkit 1.7.10 FireworkMeta: effects and power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power = 1;

	public void addEffect(FireworkEffect effect) { effects.add(effect); }
	/**
	 * This stub takes any power, unlike Bukkit, which rejects negative or too large values.
	 */
	public void setPower(int power) { this.power = power; }

	@Override
	protected List<Object> fields() {
		List<Object> f = super.fields();
		f.add(effects);
		f.add(power);
		return f;
	}

	@Override
	public FireworkMeta clone() {
		FireworkMeta copy = (FireworkMeta) super.clone();
		copy.effects = new ArrayList<FireworkEffect>(effects);
		return copy;
	}
}
