// Stand-in of Bukkit's Material (no registry serves Bukkit): a few items with their legacy numeric ids.
package org.bukkit;

public enum Material {
	
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOL(35), GOLD_BLOCK(41), CHEST(54), DIAMOND_BLOCK(57),
	BARRIER(166), DIAMOND_SWORD(276), COMPASS(345), WATCH(347), BED(355), ENDER_PEARL(368), EMERALD(388),
	SKULL_ITEM(397), NETHER_STAR(399);
	
	private final int id;
	
	Material(int id) {
		this.id = id;
	}
	
	public static Material getMaterial(int id) {
		for(Material material : values()) {
			if(material.id == id) {
				return material;
			}
		}
		return null;
	}

}
