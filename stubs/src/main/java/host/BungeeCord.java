// Stand-in of the BungeeCord proxy (not rebuilt here): answers the "BungeeCord" channel's Connect and PlayerCount.
package host;

import com.google.common.collect.Maps;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BungeeCord {
	
	private static final Map<String, Integer> counts = Maps.newHashMap();
	
	public static void reset() {
		counts.clear();
	}
	
	/** The player count the proxy gives for that server; a server never set gets no answer. */
	public static void setPlayerCount(String server, int count) {
		counts.put(server, count);
	}
	
	/** Handles a message that the player's server sent to the proxy, and tells what the proxy did. */
	public static String receive(Player player, byte[] message) {
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String subchannel = in.readUTF();
		String server = in.readUTF();
		if(subchannel.equals("Connect")) {
			return "Connect " + server + ": " + player.getName() + " is sent to " + server;
		}
		if(subchannel.equals("PlayerCount") && counts.containsKey(server)) {
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("PlayerCount");
			out.writeUTF(server);
			out.writeInt(counts.get(server));
			Bukkit.getMessenger().dispatchIncomingMessage(player, "BungeeCord", out.toByteArray());
			return "PlayerCount " + server + ": answered " + counts.get(server);
		}
		return subchannel + " " + server + ": no answer";
	}

}
