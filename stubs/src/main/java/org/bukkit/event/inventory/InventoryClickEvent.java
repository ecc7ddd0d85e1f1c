// Stand-in of Bukkit's InventoryClickEvent (no registry serves Bukkit): a click on one slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	
	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}
	
	public Player getWhoClicked() {
		return this.whoClicked;
	}
	
	public Inventory getClickedInventory() {
		return this.inventory;
	}
	
	public int getSlot() {
		return this.slot;
	}
	
	public ItemStack getCurrentItem() {
		return this.inventory.getItem(this.slot);
	}

}
