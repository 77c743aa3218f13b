// Stand-in for the Bukkit 1.7.10 SkullMeta: the skull's owner.
package org.bukkit.inventory.meta;

import java.util.List;

public class SkullMeta extends ItemMeta {
	private String owner = null;

	public boolean setOwner(String owner) { this.owner = owner; return true; }

	@Override
	protected List<Object> fields() {
		List<Object> f = super.fields();
		f.add(owner);
		return f;
	}
}
