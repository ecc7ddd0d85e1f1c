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
		
		
		if (config.isInt(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".item").toString())) {
			this.itemstack = new ItemStack(org.bukkit.Material.getMaterial(config.getInt(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".item").toString())));
		}else{
			
			// "id:data" form sets the durability as well
			String total = config.getString(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".item").toString());
			if(total.contains(":")){
				String[] parts = total.split(":");
				this.itemstack = new ItemStack(org.bukkit.Material.getMaterial(Integer.parseInt(parts[0])));
				this.itemstack.setDurability(Short.parseShort(parts[1]));
			}else{
				this.itemstack = new ItemStack(Integer.parseInt(total));
			}
		}
		if(config.contains(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".amount").toString()))
		itemstack.setAmount(config.getInt(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".amount").toString()));
		this.lore = ChatParser.toColorArray(config.getStringList(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".lore").toString()));
		this.name = ChatParser.toColor(config.getString(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".name").toString()));
		List<String> actions = config.getStringList(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".actions").toString());
		action = actions.toArray(new String[actions.size()]);
		
		List<Integer> slots = config.isList(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".slot").toString()) ? config.getIntegerList(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".slot").toString())
				: Arrays.asList(config.getInt(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".slot").toString()));
		slot = slots.toArray(new Integer[slots.size()]);
		
		path = Integer.parseInt(itemId);
		if(itemstack.getType() == Material.SKULL_ITEM){
			if(config.contains(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".customhead").toString())){
				this.customHead = config.getBoolean(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".customhead").toString());
			}else{
				customHead = false;
			}
		}
		
		this.permission = config.contains(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".permission").toString()) ? config.getString(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".permission").toString()) : null;
		this.personal = config.contains(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".personal").toString()) ? config.getBoolean(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".personal").toString()) : false;
		this.canTake = config.contains(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".cantake").toString()) ? config.getBoolean(new StringBuilder("inventories.").append(inventory).append(".items.").append(itemId).append(".cantake").toString()) : false;
		
	}
	
	public Object getValue(Player player, String methodName) {
		try {
			Object toReturn = null;
			Method method = player.getClass().getMethod(methodName);
			toReturn = method.invoke(player);
			return toReturn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public ItemStack getItemStack() {
		return itemstack;
	}
	
}
