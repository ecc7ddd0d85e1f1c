/*
 * Turns a cached item definition into per-player items with placeholders filled in. The
 * constructor checks every variable registered with the core against the cached name and each lore
 * line. It records which variable appears where, so rendering only touches lines known to contain
 * keys. getItem clones the cached stack and replaces each recorded key with the variable's current
 * value for that player. It then recolors the text and wraps the result in a GItem with the cached
 * actions, slots, path and flags.
 */
package com.dalvibex.galector.core.inventory.cache;

import com.google.common.collect.Lists;
import com.dalvibex.galector.core.Core;
import com.dalvibex.galector.core.inventory.GItem;
import com.dalvibex.galector.core.inventory.GVariable;
import com.dalvibex.galector.utils.ChatParser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PreItem {
	
	
	/**
	 * One placeholder hit: the variable, whether it was found in the name or the lore, and for
	 * lore the line index (null for the name).
	 */
	public class GIVariable {
		
		private Type		type;
		private Integer		index;
		private GVariable	variable;
		
		public GIVariable(GVariable variable, Type type, Integer index) {
			this.variable = variable;
			this.type = type;
			this.index = index;
		}
		
		public GVariable getVariable() {
			return variable;
		}
		
		public Type getType() {
			return type;
		}
		
		public Integer getIndex() {
			return index;
		}

		/**
		 * Replaces every occurrence of the variable's key in the given text; a null value is
		 * written as the text "null" by String.valueOf.
		 */
		public String getToShow(Player player, String already) {
			already = already.replace(getVariable().getKey(), String.valueOf(getVariable().getObject(player)));
			return already;
		}
		
	}
	
	enum Type {
		NAME, LORE
	}
	
	private PreCachedItem item;
	
	private List<GIVariable> variables = Lists.newArrayList();
	
	public PreItem(Core core, PreCachedItem pre) {
		this.item = pre;
		
		
		for (GVariable variable : core.getVariables()) {
			
			if (pre.getLore() != null && !pre.getLore().isEmpty()) {
				for (int i = 0; i < pre.getLore().size(); i++) {
					String line = pre.getLore().get(i);
					if (line.contains(variable.getKey())) {
						this.variables.add(new GIVariable(variable, Type.LORE, i));
					}
				}
			}
			
			if (pre.getName() != null && !pre.getName().isEmpty()) {
				if (pre.getName().contains(variable.getKey())) this.variables.add(new GIVariable(variable, Type.NAME, null));
			}
		}
	}
	
	public List<GIVariable> getVariables() {
		return variables;
	}
	
	/**
	 * True when at least one matched variable reports itself relative.
	 */
	public boolean isRelative() {
		return variables.stream().filter(obj -> obj.getVariable().isRelative()).findFirst().isPresent();
	}
	
	private PreCachedItem getCachedItem() {
		return this.item;
	}
	
	public GItem getItem(Player player) {
		
		PreCachedItem pre = getCachedItem();
		// Cloning keeps per-player meta changes off the shared cached stack.
		ItemStack item = pre.getItemStack().clone();

		List<String> toLore = new ArrayList<>(pre.getLore());
		
		if (pre.getLore() != null && !pre.getLore().isEmpty()) {
			List<GIVariable> variables = this.getVariables().stream().filter(obj -> obj.getType() == Type.LORE).collect(Collectors.toList());
			if (variables != null && !variables.isEmpty()) {
				for (int i = 0; i < toLore.size(); i++) {
					int loreIndex = i;
					List<GIVariable> forLore = variables.stream().filter(obj -> obj.getIndex() == loreIndex).collect(Collectors.toList());
					if (forLore != null && !forLore.isEmpty()) {
						String toSet = toLore.get(i);
						for (GIVariable v : forLore) {
							toSet = v.getToShow(player, toSet);
							toLore.set(i, toSet);
						}
					}
				}
			}
		}
		
		
		// An empty cached name becomes null, so the substitution below only runs on a real name.
		String name = pre.getName() == null ? "" : pre.getName();
		if(name.equalsIgnoreCase("")) name = null;
		
		if(pre.getName() != null && !pre.getName().isEmpty()){
			List<GIVariable> variables = this.getVariables().stream().filter(obj -> obj.getType() == Type.NAME).collect(Collectors.toList());
			if(variables != null && !variables.isEmpty()){
				for(GIVariable v : variables){
					name = v.getToShow(player, name);
				}
			}
		}
		
		ItemMeta meta = item.getItemMeta();
		meta.setLore(ChatParser.toColorArray(toLore));
		meta.setDisplayName(ChatParser.toColor(name));
		item.setItemMeta(meta);
		
		
		// Only the lore and display name vary per player; everything else is passed through from
		// the cached definition.
		return new GItem(item, pre.getActions(), pre.getSlot(), pre.getPath(), pre.canTake(), pre.isPersonal(), pre.getPermission());
	}
	
	
}
