/*
 * Tests start a fresh example server from a chosen inventories.yml and check the text the player
 * sees. start copies the YAML into plugins/Galector and only then calls ExampleHost.start, which
 * enables the plug-in, so the menus come from that copy.
 */
package com.dalvibex.galector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvibex.galector.core.inventory.GInventory;

import host.ExampleHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start and the menus, through the example host with the test's own inventories.yml. */
class GalectorTest {
	
	@TempDir
	Path plugins;
	
	static Player start(Path plugins, InputStream inventories) throws Exception {
		File folder = plugins.resolve("Galector").toFile();
		folder.mkdirs();
		Files.copy(inventories, new File(folder, "inventories.yml").toPath());
		return ExampleHost.start(plugins.toFile());
	}
	
	static Player start(Path plugins) throws Exception {
		// Reads the menus bundled on the test class path; ClickTest starts through this form too.
		return start(plugins, GalectorTest.class.getResourceAsStream("/test-inventories.yml"));
	}
	
	@Test
	void commandOpensMenuWithItsItemsOrTellsNoPermission() throws Exception {
		Player player = start(this.plugins);
		// Upper case and trailing words still open the menu.
		String menu = ExampleHost.run(player, "/MENU with words");
		assertTrue(menu.contains("opened: §8Servers\n  slot 11: WOOL x3 durability 14 name §aLobby lore [§7Players: 0, §7With us: 0]"), menu);
		assertTrue(menu.contains("slot 12: STONE x1") && menu.contains("slot 13: STONE x1"), menu);
		// Without galector.vip the command gives the refusal text and the line still ends as an
		// unknown command; after perm it opens.
		assertTrue(ExampleHost.run(player, "/vip").contains("message: §cBuy VIP.\nmessage: Unknown command"));
		assertTrue(ExampleHost.run(player, "/staff").contains("message: §cNo permission."));
		ExampleHost.run(player, "perm galector.vip");
		assertTrue(ExampleHost.run(player, "/vip").contains("opened: VIP"));
	}
	
	@Test
	void personalMenuShowsThePlayersNameAndKeepsOneListOfItems() throws Exception {
		Player player = start(this.plugins);
		String profile = ExampleHost.run(player, "/profile");
		assertTrue(profile.contains("opened: §8Steve\n  slot 4: SKULL_ITEM x1 durability 0 name §bSteve"), profile);
		// A second Main on the same data folder gives direct access to the parsed menus; building
		// the personal menu twice must leave its item list at one entry.
		Main main = new Main();
		main.init(this.plugins.resolve("Galector").toFile());
		main.onEnable();
		GInventory personal = main.getCore().getInventories().stream().filter(obj -> obj.isPersonal()).findFirst().get();
		personal.getInventory(main.getCore(), main.getInventoriesConfig().getCustomConfig(), player);
		personal.getInventory(main.getCore(), main.getInventoriesConfig().getCustomConfig(), player);
		assertEquals(1, personal.getItems().size());
	}
	
	@Test
	void serverCountsReachTheMenuAfterTheUpdatePeriod() throws Exception {
		Player player = start(this.plugins);
		ExampleHost.run(player, "/menu");
		// Start is tick 0 and each run adds one tick, so wait 100 ends at tick 103: the proxy has
		// answered 7 but the menu still shows the old count, and the update lands by tick 124.
		ExampleHost.run(player, "count lobby 7");
		String beforeRound = ExampleHost.run(player, "wait 100");
		assertTrue(beforeRound.contains("PlayerCount lobby: answered 7"), beforeRound);
		assertFalse(beforeRound.contains("Players: 7"), beforeRound);
		String afterRound = ExampleHost.run(player, "wait 20");
		assertTrue(afterRound.contains("updated: §8Servers\n  slot 11: WOOL x3 durability 14 name §aLobby lore [§7Players: 7, §7With us: 8]"), afterRound);
	}
	
	@Test
	void menuWithoutSizeStopsTheStart() {
		// A menu with a title and items but no size; the plug-in's own error naming the menu, not
		// the stub's multiple-of-9 check, must stop the start.
		String inventories = "inventories:\n  broken:\n    title: Broken\n    items: {}\n";
		Exception error = assertThrows(IllegalArgumentException.class,
				() -> start(this.plugins, new ByteArrayInputStream(inventories.getBytes(StandardCharsets.UTF_8))));
		assertTrue(error.getMessage().startsWith("Size of 'broken' Inventory"), error.getMessage());
	}

}
