// Stand-in of Bukkit's GameMode (no registry serves Bukkit): the modes in the order of their numeric values.
package org.bukkit;

public enum GameMode {
	
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
	
	public static GameMode getByValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

}
