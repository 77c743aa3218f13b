// Stand-in for the Bukkit 1.7.10 ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemMeta implements Cloneable {
	private String displayName = null;
	private List<String> lore = null;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	/**
	 * An empty lore list still counts as lore here, unlike CraftBukkit, where hasLore is false for
	 * an empty list.
	 */
	public boolean hasLore() { return lore != null; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

	/** What equality and hashing compare; the kinds of meta add their own. */
	protected List<Object> fields() { return new ArrayList<Object>(Arrays.asList(getClass(), displayName, lore)); }

	@Override
	public boolean equals(Object o) { return o instanceof ItemMeta && fields().equals(((ItemMeta) o).fields()); }

	@Override
	public int hashCode() { return fields().hashCode(); }

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.setLore(lore);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() { return fields().subList(1, 3).toString(); }
}
