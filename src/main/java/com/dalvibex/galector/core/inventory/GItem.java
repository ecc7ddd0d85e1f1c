/*
 * Turns one entry of a Bukkit file configuration into an inventory item description. The static
 * getGItem reads the section at inventories.<s>.items.<i> and builds an ItemStack with its amount,
 * colour-parsed name and lore. It also collects the entry's action strings, target slots,
 * permission and take/personal flags. The constructor stores these values, and the getters hand
 * back the stored references.
 */
package com.dalvibex.galector.core.inventory;

import com.google.common.collect.Lists;
import com.dalvibex.galector.core.Core;
import com.dalvibex.galector.core.handlers.Server;
import com.dalvibex.galector.utils.ChatParser;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GItem {
	
	private ItemStack item;
	private String[] action;
	/**
	 * Every inventory slot this entry is placed in; a single configured slot still becomes an
	 * array.
	 */
	private Integer[] slot;
	/**
	 * Numeric key of the entry under its inventory's items section.
	 */
	private Integer path;
	private boolean canTake;
	private boolean personal;
	private String permission;
	
	public static GItem getGItem(Core core, FileConfiguration config, String s, String i, Player player) {
		ItemStack item = null;
		// The item may be given as an integer material id or as a string; the string form is
		// either a plain id or "id:data".
		if(config.isInt("inventories." + s + ".items." + i + ".item")) {
			item = new ItemStack(Material.getMaterial(config.getInt("inventories." + s + ".items." + i + ".item")));
		}
		else {
			String total = config.getString("inventories." + s + ".items." + i + ".item");
			// A value such as "35:14" splits into material id 35 with durability 14; text after
			// the colon must be present and parse as a short.
			if(total.contains(":")) {
				String[] ar = total.split(":");
				item = new ItemStack(Material.getMaterial(Integer.parseInt(ar[0])));
				item.setDurability(Short.parseShort(ar[1]));
			}
			else {
				item = new ItemStack(Integer.parseInt(total));
			}
		}
		if(config.contains("inventories." + s + ".items." + i + ".amount")) {
			item.setAmount(config.getInt("inventories." + s + ".items." + i + ".amount"));
		}
		
		List<String> actions = config.getStringList("inventories." + s + ".items." + i + ".actions");
		List<Server> servers = Lists.newArrayList();
		if(config.contains("inventories." + s + ".items." + i + ".servers")) {
			config.getStringList("inventories." + s + ".items." + i + ".servers").forEach(obj -> {
				servers.add(core.getServer(obj));
			});
		}
		// A single slot such as 4 becomes the one-element list [4]; if the key is missing, getInt
		// yields 0.
		List<Integer> slots = config.isList("inventories." + s + ".items." + i + ".slot") ?
				config.getIntegerList("inventories." + s + ".items." + i + ".slot") : 
					Arrays.asList(config.getInt("inventories." + s + ".items." + i + ".slot"));
		Integer[] slot = slots.toArray(new Integer[slots.size()]);
		String permission = config.getString("inventories." + s + ".items." + i + ".permission");
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatParser.toColor(config.getString("inventories." + s + ".items." + i + ".name")));
		meta.setLore(ChatParser.toColorArray(config.getStringList("inventories." + s + ".items." + i + ".lore")));
		item.setItemMeta(meta);
		// The key i is parsed as the path, so a non-numeric key throws NumberFormatException;
		// cantake and personal are false when absent.
		return new GItem(item, actions.toArray(new String[actions.size()]), slot, Integer.parseInt(i), config.contains("inventories." + s + ".items." + i + ".cantake") ?
				config.getBoolean("inventories." + s + ".items." + i + ".cantake") : false, config.contains("inventories." + s + ".items." + i + ".personal") ?
						config.getBoolean("inventories." + s + ".items." + i + ".personal") : false, permission);
	}
	
	public GItem(ItemStack item, String[] action, Integer[] slot, Integer path, boolean canTake, boolean personal, String permission) {
		this.canTake = canTake;
		this.item = item;
		this.action = action;
		this.slot = slot;
		this.path = path;
		this.personal = personal;
		this.permission = permission;
	}
	
	public boolean canTake() {
		return this.canTake;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public Integer getPath() {
		return this.path;
	}
	
	public Integer[] getSlot() {
		return this.slot;
	}
	
	public ItemStack getItemStack() {
		return this.item;
	}
	
	public String[] getAction() {
		return this.action;
	}

}
