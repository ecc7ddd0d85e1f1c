// Stand-in of Bukkit's PotionEffectType (no registry serves Bukkit): a few types, found by name.
package org.bukkit.potion;

import com.google.common.base.Enums;

public enum PotionEffectType {
	
	SPEED, SLOW, JUMP, REGENERATION, INVISIBILITY, NIGHT_VISION, BLINDNESS;
	
	public static PotionEffectType getByName(String name) {
		return Enums.getIfPresent(PotionEffectType.class, name).orNull();
	}

}
