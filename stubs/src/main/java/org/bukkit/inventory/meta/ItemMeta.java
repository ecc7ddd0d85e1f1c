// Stand-in of Bukkit's ItemMeta (no registry serves Bukkit): an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta implements Cloneable {
	
	private String displayName;
	private List<String> lore;
	
	public void setDisplayName(String name) {
		this.displayName = name;
	}
	
	public void setLore(List<String> lore) {
		this.lore = lore;
	}
	
	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	
	@Override
	public String toString() {
		return "name " + this.displayName + " lore " + this.lore;
	}

}
