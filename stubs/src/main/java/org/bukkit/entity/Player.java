// Stand-in of Bukkit's Player (no registry serves Bukkit): only the members Galector calls; it records what is done to it.
package org.bukkit.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import host.BungeeCord;

import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;

public class Player {
	
	public class Spigot {
		
		public void sendMessage(BaseComponent... components) {
			did("message", BaseComponent.toLegacyText(components));
		}
		
		public void setCollidesWithEntities(boolean collides) {
			did("collides with entities", collides);
		}
		
	}
	
	private final String name;
	private final Set<String> permissions = Sets.newHashSet();
	private final List<String> log = Lists.newArrayList();
	private boolean op;
	private Inventory openInventory;
	
	public Player(String name) {
		this.name = name;
	}
	
	private void did(String what, Object value) {
		this.log.add(what + ": " + value);
	}
	
	/** What was done to the player since the last call, one line each. */
	public String drainLog() {
		String done = String.join("\n", this.log);
		this.log.clear();
		return done;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Spigot spigot() {
		return new Spigot();
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	public void addPermission(String node) {
		this.permissions.add(node);
	}
	
	public boolean hasPermission(String node) {
		return this.op || this.permissions.contains(node);
	}
	
	/**
	 * Null when nothing is open in this stub, unlike Bukkit, which returns the player's own
	 * inventory view.
	 */
	public Inventory getOpenInventory() {
		return this.openInventory;
	}
	
	public void openInventory(Inventory inventory) {
		closeInventory();
		this.openInventory = inventory;
		inventory.getViewers().add(this);
		did("opened", inventory);
	}
	
	public void closeInventory() {
		if(this.openInventory != null) {
			this.openInventory.getViewers().remove(this);
			this.openInventory = null;
			did("inventory", "closed");
		}
	}
	
	public void updateInventory() {
		did("updated", this.openInventory);
	}
	
	/** Chat as the player types it: a line starting with '/' is a command. */
	public void chat(String message) {
		if(message.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
			Bukkit.getPluginManager().callEvent(event);
			if(!event.isCancelled()) {
				// With no commands registered, any uncancelled command gets the unknown-command
				// reply here, unlike Bukkit, which runs a matching command.
				sendMessage("Unknown command. Type \"/help\" for help.");
			}
		}
		else {
			did("chat", "<" + this.name + "> " + message);
		}
	}
	
	public void performCommand(String command) {
		// Only recorded in this stub, whereas Bukkit runs the command.
		did("performed command", command);
	}
	
	public void sendMessage(String message) {
		did("message", message);
	}
	
	public void sendTitle(String title, String subtitle) {
		did("title", title + " / " + subtitle);
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		did("sound", sound + " volume " + volume + " pitch " + pitch);
	}
	
	public void playEffect(Location location, Effect effect, int data) {
		did("effect", effect + " data " + data);
	}
	
	public void addPotionEffect(PotionEffect effect) {
		did("potion", effect);
	}
	
	/** Sends a plug-in message through this player's connection to the BungeeCord proxy. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if(!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin not registered to send on " + channel);
		}
		did("plugin message", channel + " " + BungeeCord.receive(this, message));
	}
	
	public void kickPlayer(String message) {
		Bukkit.getOnlinePlayers().remove(this);
		did("kicked", message);
	}
	
	public void setOp(boolean op) {
		this.op = op;
		did("op", op);
	}
	
	public void setHealth(double health) {
		// No range check here, unlike Bukkit, which throws for health below zero or above the
		// maximum.
		did("health", health);
	}
	
	public void setAllowFlight(boolean flight) {
		did("allow flight", flight);
	}
	
	public void setBanned(boolean banned) {
		did("banned", banned);
	}
	
	public void setCanPickupItems(boolean pickup) {
		did("can pick up items", pickup);
	}
	
	public void setCustomName(String name) {
		did("custom name", name);
	}
	
	public void setCustomNameVisible(boolean visible) {
		did("custom name visible", visible);
	}
	
	public void setDisplayName(String name) {
		did("display name", name);
	}
	
	public void setPlayerListName(String name) {
		did("list name", name);
	}
	
	public void setExp(float exp) {
		did("exp", exp);
	}
	
	public void setLevel(int level) {
		did("level", level);
	}
	
	public void setFlying(boolean flying) {
		did("flying", flying);
	}
	
	public void setFlySpeed(float speed) {
		did("fly speed", speed);
	}
	
	public void setFoodLevel(int level) {
		did("food level", level);
	}
	
	public void setGameMode(GameMode mode) {
		did("game mode", mode);
	}
	
	public void setWhitelisted(boolean whitelisted) {
		did("whitelisted", whitelisted);
	}

}
