// Stand-in of Bukkit's ItemStack (no registry serves Bukkit).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	
	private final Material type;
	private int amount = 1;
	private short durability;
	private ItemMeta meta = new ItemMeta();
	
	public ItemStack(Material type) {
		this.type = type;
	}
	
	public ItemStack(int id) {
		this(Material.getMaterial(id));
	}
	
	public Material getType() {
		return this.type;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public void setDurability(short durability) {
		this.durability = durability;
	}
	
	/** A copy: changes count once it is set back. */
	public ItemMeta getItemMeta() {
		return this.meta.clone();
	}
	
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}
	
	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(this.type);
		copy.amount = this.amount;
		copy.durability = this.durability;
		// The copy shares this meta object, where Bukkit's clone gives the copy its own meta.
		copy.meta = this.meta;
		return copy;
	}
	
	@Override
	public String toString() {
		return this.type + " x" + this.amount + " durability " + this.durability + " " + this.meta;
	}

}
