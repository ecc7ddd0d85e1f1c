// Stand-in of Bukkit's PotionEffect (no registry serves Bukkit).
package org.bukkit.potion;

public class PotionEffect {
	
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	
	/**
	 * Bukkit rejects a null type here; this stub keeps it.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}
	
	@Override
	public String toString() {
		return this.type + " for " + this.duration + " ticks, amplifier " + this.amplifier;
	}

}
