// Stand-in of Bukkit's Inventory (no registry serves Bukkit): a chest's slots, title and viewers.
package org.bukkit.inventory;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Bukkit's Inventory is an interface the server implements; this stub is a concrete class built
 * directly.
 */
public class Inventory {
	
	private final ItemStack[] items;
	private final String title;
	private final List<Player> viewers = Lists.newArrayList();
	
	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public ItemStack getItem(int slot) {
		return this.items[slot];
	}
	
	public void setItem(int slot, ItemStack item) {
		this.items[slot] = item;
	}
	
	public List<Player> getViewers() {
		return this.viewers;
	}
	
	/** The title, then each filled slot. */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(String.valueOf(this.title));
		for(int slot = 0; slot < this.items.length; slot++) {
			if(this.items[slot] != null) {
				out.append("\n  slot ").append(slot).append(": ").append(this.items[slot]);
			}
		}
		return out.toString();
	}

}
