/*
 * Builds the plugin's menu model from the inventories config and keeps server player counts fresh.
 * The constructor parses the "variables" list into GVariable placeholders, registering each server
 * name it meets through getServer, and then starts a repeating task. Each run sends a BungeeCord
 * "PlayerCount" request for every known server and, one second later, refreshes all shared
 * inventories. actInventories rebuilds the GInventory list from the config. Each GInventory gets
 * either resolvable PreItems or fixed GItems.
 */
package com.dalvibex.galector.core;

import com.google.common.collect.Lists;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.dalvibex.galector.Main;
import com.dalvibex.galector.core.handlers.Server;
import com.dalvibex.galector.core.inventory.GInventory;
import com.dalvibex.galector.core.inventory.GItem;
import com.dalvibex.galector.core.inventory.GVariable;
import com.dalvibex.galector.core.inventory.cache.PreCachedItem;
import com.dalvibex.galector.core.inventory.cache.PreItem;
import com.dalvibex.galector.utils.ChatParser;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Core {
	
	private List<GInventory> inventories = Lists.newArrayList();
	private List<GVariable> gvariables = Lists.newArrayList();
	/**
	 * Shared registry that getServer fills lazily. The timer polls every entry in it, so any
	 * server named in a variable is requested on each run.
	 */
	private List<Server> servers = Lists.newArrayList();
	/**
	 * Interval in seconds between polling runs; it is turned into ticks by multiplying by 20.
	 */
	private Integer update;
	private Main main;
	private BukkitRunnable runnable;
	
	/**
	 * The lookup ignores case. A miss creates and registers a new Server, so this never returns
	 * null, and "Lobby" and "lobby" share one entry.
	 */
	public Server getServer(String name) {
		Optional<Server> optional = servers.stream().filter(obj -> obj.getName().equalsIgnoreCase(name)).findFirst();
		if(optional.isPresent()) {
			return optional.get();
		}
		else {
			Server server = new Server(name);
			servers.add(server);
			return server;
		}
	}
	
	public List<GInventory> getInventories() {
		return this.inventories;
	}
	
	public List<Server> getServers() {
		return this.servers;
	}
	
	public List<GVariable> getVariables() {
		return this.gvariables;
	}
	
	public Core (Main main) {
		this.main = main;
		this.update = main.getConfig().getInt("update");
		FileConfiguration config = getMain().getInventoriesConfig().getCustomConfig();
		if(config.contains("variables")) {
			List<GVariable> variables = Lists.newArrayList();
			for (String s : config.getStringList("variables")) {
				// Each entry has the form "key:server;a,b" or "key:methodName". For example,
				// "%all%:server;lobby,hub" gives the key "%all%", and total[1] "lobby,hub" gives
				// two servers. The split is on ":", so a key cannot contain a colon.
				String[] info = s.split(":");
				String key = info[0];
				List<Server> servers = Lists.newArrayList();
				if(info[1].startsWith("server")) {
					String[] total = info[1].split(";");
					if(total[1].contains(",")) {
						for(String name : total[1].split(",")) {
							servers.add(getServer(name));
						}
					}
					else {
						servers.add(getServer(total[1]));
					}
					variables.add(new GVariable(key, servers.toArray(new Server[servers.size()]), null));
				}
				else {
					try {
						// The lookup has no parameter types, so only public no-argument Player
						// methods such as "getName" resolve. On failure the trace is printed and
						// the entry is skipped without adding a variable.
						Method method = Player.class.getMethod(info[1]);
						variables.add(new GVariable(key,  null, method));
					} catch (NoSuchMethodException | SecurityException e) {
						e.printStackTrace();
					}
				}
			}
			this.gvariables.addAll(variables);
		}
		runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				// A plugin message needs an online player to carry it, so with nobody online both
				// the requests and the refresh are skipped for that run.
				if(Bukkit.getOnlinePlayers().size() > 0) {
					for(Server server : getServers()) {
						ByteArrayDataOutput out = ByteStreams.newDataOutput();
						out.writeUTF("PlayerCount");
						out.writeUTF(server.getName());
						// The same first online player carries every request in this run.
						Player firstPlayer = Bukkit.getOnlinePlayers().iterator().next();
						firstPlayer.sendPluginMessage(getMain(), "BungeeCord", out.toByteArray());
					}
					// The refresh runs 20 ticks (one second) after the requests. act(null)
					// re-resolves the variable items of each non-personal inventory.
					Bukkit.getScheduler().runTaskLater(getMain(), () -> getInventories().stream().forEach(obj -> obj.act(null)), 20);
				}
				else {
					return;
				}
			}
		};
		// The task starts with no delay and repeats every update*20 ticks, so an update of 5 gives
		// a period of 100 ticks.
		runnable.runTaskTimer(getMain(), 0, this.update*20);
	}
	
	public Main getMain() {
		return this.main;
	}
	
	public Core getCore() {
		return this;
	}
	
	/**
	 * Converts a row count to slots at nine per row, so 3 gives 27. Any value outside 1..6 returns
	 * null.
	 */
	public static Integer getSize(Integer rows) {
		switch (rows) {
		case 1:
			return 9;
		case 2:
			return 18;
		case 3:
			return 27;
		case 4:
			return 36;
		case 5:
			return 45;
		case 6:
			return 54;
		}
		return null;
	}
	
	/**
	 * Clears the list before reloading, so calling this again replaces the inventories instead of
	 * adding duplicates.
	 */
	public void actInventories() {
		this.inventories.clear();
		FileConfiguration config = getMain().getInventoriesConfig().getCustomConfig();
		for (String s : config.getConfigurationSection("inventories").getKeys(false)) {
			Integer size = config.getInt("inventories." + s + ".size");
			// Values up to 6 are treated as rows, so 4 becomes 36. Zero or a negative value maps
			// to null and triggers the exception below. Larger values are used directly as the
			// slot count.
			if(size <= 6) {
				size = getSize(size);
			}
			if(size == null) {
				throw new IllegalArgumentException("Size of '" + s + "' Inventory must be 1,2,3,4,5 or 6, anyways can be 9,18,27,36,45 or 54");
			}
			else {
				GInventory ginv = new GInventory(s, Bukkit.createInventory(null, size, ChatParser.toColor(config.getString("inventories." + s + ".title"))), 
						config.getInt("inventories." + s + ".update"), config.getString("inventories." + s + ".command"), 
						config.getBoolean("inventories." + s + ".personal"), config.getString("inventories." + s + ".permission"));
				this.inventories.add(ginv);
				// Inventories that are personal or need refreshing keep PreItem templates for
				// later resolution. Otherwise each item is built once and placed straight into the
				// shared inventory.
				if(ginv.isPersonal() || ginv.needAct()) {
					for(String i : config.getConfigurationSection("inventories." + s + ".items").getKeys(false)) {
						ginv.addPreItem(this, new PreItem(this, new PreCachedItem(this, config, s, i)));
					}
				}
				else {
					for(String i : config.getConfigurationSection("inventories." + s + ".items").getKeys(false)) {
						GItem gitem = GItem.getGItem(this, config, s, i, null);
						// A null inventory argument makes addItem record the item and place it
						// into this GInventory's own shared inventory.
						ginv.addItem(null, this, gitem);
					}
				}
			}
		}
	}

}
