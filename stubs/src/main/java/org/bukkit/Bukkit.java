// Stand-in of the Bukkit API and of the Minecraft server behind it (no registry serves them): only what Galector calls.
package org.bukkit;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	
	private static List<Player> players;
	private static BukkitScheduler scheduler;
	private static PluginManager pluginManager;
	private static Messenger messenger;
	
	static {
		reset();
	}
	
	/** A fresh server: no players, tasks, listeners or channels. */
	public static void reset() {
		players = Lists.newArrayList();
		scheduler = new BukkitScheduler();
		pluginManager = new PluginManager();
		messenger = new Messenger();
	}
	
	public static List<Player> getOnlinePlayers() {
		return players;
	}
	
	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public static Messenger getMessenger() {
		return messenger;
	}
	
	public static Inventory createInventory(Player owner, int size, String title) {
		if(size % 9 != 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		return new Inventory(size, title);
	}

}
