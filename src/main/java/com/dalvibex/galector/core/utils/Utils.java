/*
 * Asks the BungeeCord proxy to move a player to the named server with a Connect message, which
 * needs the outgoing channel registered.
 */
package com.dalvibex.galector.core.utils;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.dalvibex.galector.Main;

import org.bukkit.entity.Player;

public class Utils {
	
	public static void sendPlayer(Main main, String server, Player player) {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("Connect");
		out.writeUTF(server);
		player.sendPluginMessage(main, "BungeeCord", out.toByteArray());
	}

}
