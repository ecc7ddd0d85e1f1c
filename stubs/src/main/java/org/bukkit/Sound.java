// Stand-in of Bukkit's Sound (no registry serves Bukkit): a few of the 1.8 sounds.
package org.bukkit;

public enum Sound {
	
	CLICK, LEVEL_UP, NOTE_PLING, ORB_PICKUP, VILLAGER_YES;

}
