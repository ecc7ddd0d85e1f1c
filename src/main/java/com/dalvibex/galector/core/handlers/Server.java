/*
 * Holds one proxy server's name, MOTD and last reported player count. A server named "this", in
 * any case, reports the local online player count instead of the stored value.
 */
package com.dalvibex.galector.core.handlers;

import com.dalvibex.galector.utils.ChatParser;

import org.bukkit.Bukkit;

public class Server {

	private String name;
	private String motd;
	private Integer players;
	private boolean thisServer;
	
	public Server(String name) {
		this.name = name;
		if(name.equalsIgnoreCase("this")) {
			thisServer = true;
		}
		// Starts at zero until setPlayers stores a reported count.
		this.players = 0;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getMotd() {
		return ChatParser.toColor(this.motd);
	}
	
	public Integer getPlayers() {
		if(thisServer) {
			return Bukkit.getOnlinePlayers().size();
		}
		return this.players;
	}
	
	public void setPlayers(Integer players) {
		this.players = players;
	}
	
	public void setMotd(String motd) {
		this.motd = motd;
	}
	
}
