/*
 * Each test starts a fresh server with GalectorTest.start and opens the menu with /menu. It then
 * clicks slots through ExampleHost.run and checks the returned text: first whether the click event
 * was cancelled, then everything logged for the player during that step.
 */
package com.dalvibex.galector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Clicks on menu items, through the example host with the test's own inventories.yml. */
class ClickTest {
	
	/**
	 * JUnit gives each test a fresh folder, so the copy made in start never finds an
	 * inventories.yml already there.
	 */
	@TempDir
	Path plugins;
	
	@Test
	void clickRunsTheItemsActions() throws Exception {
		Player player = GalectorTest.start(this.plugins);
		ExampleHost.run(player, "/menu");
		String click = ExampleHost.run(player, "click 11");
		assertTrue(click.startsWith("click 11: cancelled\nplugin message: BungeeCord Connect lobby: Steve is sent to lobby\nmessage: §aHello\n"
				+ "potion: SPEED for 200 ticks, amplifier 1\ntitle: §aHi / §7there\nmessage: §7See http://x.y, opens 10:30 daily\ninventory: closed\n"), click);
		assertTrue(click.contains("opened: §8Steve"), click);
		// Each run passes one tick after its own work, so the click step, wait 37 and wait 1 end
		// 1, 39 and 41 ticks after the click; the health change therefore comes in tick 40 or 41.
		assertFalse(ExampleHost.run(player, "wait 37").contains("health"));
		assertTrue(ExampleHost.run(player, "wait 1").contains("health: 5.0"));
	}
	
	@Test
	void itemRules() throws Exception {
		Player player = GalectorTest.start(this.plugins);
		ExampleHost.run(player, "/menu");
		assertEquals("click 14: not cancelled\n", ExampleHost.run(player, "click 14"));
		assertEquals("click 0: not cancelled\n", ExampleHost.run(player, "click 0"));
		// The same empty slot that let the click through is cancelled once it holds an item.
		player.getOpenInventory().setItem(0, new ItemStack(Material.DIRT));
		assertEquals("click 0: cancelled\n", ExampleHost.run(player, "click 0"));
		assertEquals("click 13: not cancelled\ninventory: closed\nmessage: §cVIP only.", ExampleHost.run(player, "click 13"));
		// Slot 13 closed the inventory, so the menu is opened again before the next click.
		ExampleHost.run(player, "/menu");
		assertTrue(ExampleHost.run(player, "click 16").endsWith("message: §cNo permission."));
		ExampleHost.run(player, "/menu");
		// The plug-in's exception reaches the test because the stub PluginManager rethrows
		// unchecked errors from handlers.
		Exception error = assertThrows(NullPointerException.class, () -> ExampleHost.run(player, "click 15"));
		assertTrue(error.getMessage().startsWith("The path of the inventory 'nowhere' does not exists"), error.getMessage());
	}

}
