/*
 * Enables the plug-in by copying config.yml if it is absent, loading inventories.yml, building
 * Core and running its actInventories, then registering the player listener and the BungeeCord
 * channel in both directions. The inventories config is assigned before Core is constructed, so
 * getInventoriesConfig already returns it inside Core's constructor and actInventories.
 */
package com.dalvibex.galector;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;
import com.dalvibex.galector.core.Core;
import com.dalvibex.galector.listeners.PlayerListener;
import com.dalvibex.galector.utils.CustomConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Main extends JavaPlugin implements PluginMessageListener {
	
	private Core core;
	private CustomConfig inventoriesConfig;
	
	@Override
	public void onEnable() {
		this.saveDefaultConfig();
		this.inventoriesConfig = new CustomConfig(this, "inventories.yml");
		this.core = new Core(this);
		this.core.actInventories();
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		Bukkit.getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);
	}
	
	public Core getCore() {
		return this.core;
	}
	
	public CustomConfig getInventoriesConfig() {
		return this.inventoriesConfig;
	}
	
	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		// The reply is a UTF subchannel name; for PlayerCount, a UTF server name and an int count
		// follow. Other subchannels are ignored.
		if(in.readUTF().equals("PlayerCount")) {
			String server = in.readUTF();
			this.getCore().getServer(server).setPlayers(in.readInt());
		}
	}

}
