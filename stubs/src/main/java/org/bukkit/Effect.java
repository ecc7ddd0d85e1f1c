// Stand-in of Bukkit's Effect (no registry serves Bukkit): a few effects, found by name.
package org.bukkit;

import com.google.common.base.Enums;

public enum Effect {
	
	SMOKE, MOBSPAWNER_FLAMES, ENDER_SIGNAL, POTION_BREAK;
	
	public static Effect getByName(String name) {
		return Enums.getIfPresent(Effect.class, name).orNull();
	}

}
