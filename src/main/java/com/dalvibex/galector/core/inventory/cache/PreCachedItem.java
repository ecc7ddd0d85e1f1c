/*
 * Builds one inventory item's fixed settings from the configuration section
 * "inventories.<inventory>.items.<itemId>" and holds them for later per-player rendering. All
 * reading happens in the constructor: the base stack comes from a numeric item id, optionally with
 * a data value; then amount, colored name and lore, actions, slots and flags are read. Missing
 * optional keys fall back to defaults rather than failing. Getters expose the values as they were
 * read, and getValue calls a no-argument method on a player by reflection.
 */
package com.dalvibex.galector.core.inventory.cache;

import com.dalvibex.galector.core.Core;
import com.dalvibex.galector.utils.ChatParser;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PreCachedItem {
	
	public List<String>	lore;
	public String		name;
	public ItemStack	itemstack;
	/**
	 * Stays null unless the base item is a skull, in which case it becomes the "customhead" value,
	 * or false when that key is absent.
	 */
	private Boolean		customHead	= null;
	private Integer[]	slot;
	private Integer		path;
	private boolean		canTake;
	private String		permission;
	private boolean		personal;
	
	
	public boolean isPersonal() {
		return personal;
	}
	
	
	
	private String[] action;
	
	
	public String[] getActions() { return action; }
	
	public String getPermission() { return permission; }
	
	public Integer[] getSlot() { return slot; }
	
	public Integer getPath() { return path; }
	
	public boolean canTake() { return canTake; }
	
	
	public List<String> getLore() { return lore; }
	
	public String getName() { return name; }
	
	
	@SuppressWarnings("deprecation")
	public PreCachedItem(Core core, FileConfiguration config, String inventory, String itemId) {
		
		
		// Every key is read under the same item section, so the "item" value may be a YAML integer
		// or a string.
		if (config.isInt("inventories." + inventory + ".items." + itemId + ".item")) {
			this.itemstack = new ItemStack(Material.getMaterial(config.getInt("inventories." + inventory + ".items." + itemId + ".item")));
		}else{
			
			// "id:data" form sets the durability as well
			String total = config.getString("inventories." + inventory + ".items." + itemId + ".item");
			// A value such as "5:2" gives material id 5 and durability 2; a non-numeric part
			// throws NumberFormatException out of the constructor.
			if(total.contains(":")){
				String[] parts = total.split(":");
				this.itemstack = new ItemStack(Material.getMaterial(Integer.parseInt(parts[0])));
				this.itemstack.setDurability(Short.parseShort(parts[1]));
			}else{
				// A string with no colon is still parsed as a numeric type id.
				this.itemstack = new ItemStack(Integer.parseInt(total));
			}
		}
		// Without an "amount" key the stack keeps its constructor default.
		if(config.contains("inventories." + inventory + ".items." + itemId + ".amount"))
		itemstack.setAmount(config.getInt("inventories." + inventory + ".items." + itemId + ".amount"));
		this.lore = ChatParser.toColorArray(config.getStringList("inventories." + inventory + ".items." + itemId + ".lore"));
		this.name = ChatParser.toColor(config.getString("inventories." + inventory + ".items." + itemId + ".name"));
		List<String> actions = config.getStringList("inventories." + inventory + ".items." + itemId + ".actions");
		action = actions.toArray(new String[actions.size()]);
		
		// "slot" may be a list or a single integer; "slot: 4" becomes the one-element array [4],
		// so callers can always iterate.
		List<Integer> slots = config.isList("inventories." + inventory + ".items." + itemId + ".slot") ? config.getIntegerList("inventories." + inventory + ".items." + itemId + ".slot")
				: Arrays.asList(config.getInt("inventories." + inventory + ".items." + itemId + ".slot"));
		slot = slots.toArray(new Integer[slots.size()]);
		
		// The item id doubles as the path, so ids must be numeric strings or construction fails
		// here.
		path = Integer.parseInt(itemId);
		// The head flag is only read for skull items and is left null for every other type.
		if(itemstack.getType() == Material.SKULL_ITEM){
			if(config.contains("inventories." + inventory + ".items." + itemId + ".customhead")){
				this.customHead = config.getBoolean("inventories." + inventory + ".items." + itemId + ".customhead");
			}else{
				customHead = false;
			}
		}
		
		// Absent keys give no permission (null), not personal and not takeable.
		this.permission = config.contains("inventories." + inventory + ".items." + itemId + ".permission") ? config.getString("inventories." + inventory + ".items." + itemId + ".permission") : null;
		this.personal = config.contains("inventories." + inventory + ".items." + itemId + ".personal") ? config.getBoolean("inventories." + inventory + ".items." + itemId + ".personal") : false;
		this.canTake = config.contains("inventories." + inventory + ".items." + itemId + ".cantake") ? config.getBoolean("inventories." + inventory + ".items." + itemId + ".cantake") : false;
		
	}
	
	/**
	 * Looks up a public no-argument method by name on the player's runtime class and invokes it;
	 * any failure, such as a missing method or an exception it throws, is printed and yields null.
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
	
	public ItemStack getItemStack() {
		return itemstack;
	}
	
}
