// The example host (stand-in of a Minecraft server's start, see README): loads Galector as a server does,
// then lets one player type commands and click, and prints what happened to the player after each line.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleHost {
	
	/** Starts the plug-in that plugin.yml names, with its data folder in that plugins folder, and lets one player join. */
	public static Player start(File plugins) throws Exception {
		Bukkit.reset();
		BungeeCord.reset();
		Map<String, Object> description = new Yaml().load(ExampleHost.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, (String) description.get("name")));
		plugin.onEnable();
		Player player = new Player("Steve");
		Bukkit.getOnlinePlayers().add(player);
		return player;
	}
	
	/** Does one line of input, lets one tick pass, and tells what happened to the player. */
	public static String run(Player player, String line) {
		String[] words = line.split(" ");
		String clicked = "";
		if(words[0].equals("click")) {
			clicked = click(player, Integer.parseInt(words[1]));
		}
		else if(words[0].equals("wait")) {
			Bukkit.getScheduler().advance(Integer.parseInt(words[1]));
		}
		else if(words[0].equals("count")) {
			BungeeCord.setPlayerCount(words[1], Integer.parseInt(words[2]));
		}
		else if(words[0].equals("perm")) {
			player.addPermission(words[1]);
		}
		else {
			player.chat(line);
		}
		Bukkit.getScheduler().advance(1);
		return clicked + player.drainLog();
	}
	
	private static String click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if(inventory == null) {
			return "no inventory is open\n";
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		Bukkit.getPluginManager().callEvent(event);
		return "click " + slot + (event.isCancelled() ? ": cancelled\n" : ": not cancelled\n");
	}
	
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Player player = start(new File("target/plugins"));
		out.println("Galector is enabled and " + player.getName() + " joined: type /COMMAND, click SLOT, wait TICKS, count SERVER N or perm NODE");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			out.println("> " + line);
			String done = run(player, line);
			if(!done.isEmpty()) {
				out.println(done);
			}
		}
	}

}
