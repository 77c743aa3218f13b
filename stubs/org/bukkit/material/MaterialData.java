// Stand-in for the Bukkit 1.7.10 MaterialData: a type with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() { return data; }
}
