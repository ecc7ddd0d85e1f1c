// Stand-in of Bukkit's Messenger (no registry serves Bukkit): the plug-in message channels each plug-in registered.
package org.bukkit.plugin.messaging;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
	
	private final Multimap<Plugin, String> outgoing = HashMultimap.create();
	private final Multimap<String, PluginMessageListener> incoming = ArrayListMultimap.create();
	
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		this.outgoing.put(plugin, channel);
	}
	
	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		// The plugin is ignored and the channel name is not checked, whereas Bukkit keeps and
		// validates both.
		this.incoming.put(channel, listener);
	}
	
	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return this.outgoing.containsEntry(plugin, channel);
	}
	
	/** A message from the proxy, come through the player's connection, to each listener of its channel. */
	public void dispatchIncomingMessage(Player player, String channel, byte[] message) {
		this.incoming.get(channel).forEach(listener -> listener.onPluginMessageReceived(channel, player, message));
	}

}
