/*
 * Represents one configured menu. A non-personal menu owns one shared Bukkit inventory; it is
 * filled when built and act refreshes its variable items. A personal menu keeps no shared
 * inventory, and getInventory builds a fresh one per player from the PreItem templates, with
 * variable keys replaced in the title. items records placed GItems and preitems holds the
 * templates.
 */
package com.dalvibex.galector.core.inventory;

import com.google.common.collect.Lists;
import com.dalvibex.galector.core.Core;
import com.dalvibex.galector.core.inventory.cache.PreItem;
import com.dalvibex.galector.utils.ChatParser;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GInventory {
	
	private String pathname;
	private Inventory inventory;
	private List<GItem> items = Lists.newArrayList();
	private boolean personal;
	private List<PreItem> preitems = Lists.newArrayList();
	private String permission;
	private String command;
	
	/**
	 * The inventory is kept only when the menu is not personal. A null field is what getInventory
	 * later uses to decide to build a per-player inventory.
	 */
	public GInventory(String pathname, Inventory inventory, Integer toUpdate, String command, Boolean personal, String permission) {
		if(!personal) {
			this.inventory = inventory;
		}
		this.pathname = pathname;
		this.command = command;
		this.personal = personal;
		this.permission = permission;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public String getCommand() {
		return this.command;
	}
	
	public boolean needAct() {
		if(getPreItems() != null && !getPreItems().isEmpty() || !getPreItems().stream().filter(obj -> obj.isRelative()).findFirst().isPresent()) {
			return true;
		}
		return false;
	}
	
	public boolean isPersonal() {
		return this.personal;
	}
	
	public void act(Player p) {
		// The timer calls this with a null player. Personal menus are skipped because they have no
		// shared inventory to update.
		if(getPreItems() == null || getPreItems().isEmpty() || this.personal) {
			return;
		}
		else {
			for(PreItem pre : getPreItems()) {
				// Only templates that contain variables are re-resolved; static ones keep what was
				// placed at build time.
				if(!pre.getVariables().isEmpty()) {
					GItem gitem = pre.getItem(p);
					ItemStack toShow = gitem.getItemStack();
					Arrays.asList(gitem.getSlot()).forEach(obj -> inventory.setItem(obj, toShow));
				}
			}
			// Viewers must be resent the contents to see the changed stacks. Each viewer is cast
			// to Player.
			inventory.getViewers().forEach(obj -> ((Player)obj).updateInventory());
		}
	}
	
	public List<GItem> getItems() {
		return this.items;
	}
	
	public String getPathName() {
		return this.pathname;
	}
	
	/**
	 * With a given inventory, the stacks are only placed there for a per-player view. With null,
	 * each item is also recorded in items and placed into the shared inventory returned by
	 * getInventory.
	 */
	public void addItem(Inventory inventory, Core core, GItem... items) {
		if(inventory != null) {
			for(GItem gi : items) {
				Arrays.asList(gi.getSlot()).forEach(obj -> inventory.setItem(obj, gi.getItemStack()));
			}
		}
		else {
			for(GItem gi : items) {
				getItems().add(gi);
				for(Integer slot : gi.getSlot()) {
					getInventory(core, null, null).setItem(slot, gi.getItemStack());
				}
			}
		}
	}
	
	public void addPreItem(Core core, PreItem... items) {
		for(PreItem pi : items) {
			getPreItems().add(pi);
			if(!this.isPersonal()) {
				// A non-personal template is resolved once with no player and placed at every slot
				// it lists.
				GItem gitem = pi.getItem(null);
				this.addItem(null, core, gitem);
			}
		}
	}
	
	/**
	 * Looks the method up on the player's runtime class with no arguments. On any failure it
	 * prints the trace and returns null.
	 */
	public Object getValue(Player player, String methodName) {
		try {
			Method method = player.getClass().getMethod(methodName);
			return method.invoke(player);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Inventory getInventory(Core core, FileConfiguration config, Player player) {
		// This personal path builds a new inventory on every call, so config and player must be
		// supplied here.
		if(this.inventory == null) {
			String title = ChatParser.toColor(config.getString("inventories." + getPathName() + ".title"));
			for(GVariable v : core.getVariables()) {
				// For example, the title "Online: %all%" with a server variable whose servers
				// total 12 becomes "Online: 12".
				if(title.contains(v.getKey())) {
					title = title.replace(v.getKey(), String.valueOf(v.getObject(player)));
				}
			}
			Integer size = config.getInt("inventories." + getPathName() + ".size");
			if(size <= 6) {
				size = Core.getSize(size);
			}
			Inventory inventory = Bukkit.createInventory(player, size, title);
			// Resolved items are recorded only on the first build while the list is empty, so
			// later builds do not grow it.
			boolean empty = this.getItems().isEmpty();
			for(PreItem pi : getPreItems()) {
				GItem gitem = pi.getItem(player);
				if (empty) {
					this.getItems().add(gitem);
				}
				this.addItem(inventory, core, gitem);
				Arrays.asList(gitem.getSlot()).forEach(obj -> inventory.setItem(obj, gitem.getItemStack()));
			}
			return inventory;
		}
		return this.inventory;
	}
	
	public List<PreItem> getPreItems() {
		return this.preitems;
	}

}
