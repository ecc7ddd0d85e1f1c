/*
 * Turns clicks in configured menus and typed commands into menu behaviour. A click is matched to a
 * menu by comparing the clicked inventory's title with each configured menu as built for that
 * player. It is then matched to an item by slot, and that item's action strings are parsed and run
 * in list order, either at once or through the Bukkit scheduler after a delay in ticks. A command
 * whose label equals a menu's configured command opens that menu for the sender after a permission
 * check. Both paths read menus from the core and messages from the inventories config reached
 * through the plugin object.
 */
package com.dalvibex.galector.listeners;

import com.google.common.collect.ObjectArrays;
import com.dalvibex.galector.Main;
import com.dalvibex.galector.core.inventory.GInventory;
import com.dalvibex.galector.core.inventory.GItem;
import com.dalvibex.galector.core.utils.Utils;
import com.dalvibex.galector.utils.ChatParser;

import java.util.Arrays;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerListener implements Listener {

	/**
	 * Plugin object given at construction; it supplies the core's menu list, the inventories
	 * config and the owner for scheduled tasks.
	 */
	private Main main;
	
	private Main getMain() {
		return this.main;
	}
	
	public PlayerListener(Main main) {
		this.main = main;
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent event) {
		// Clicks on empty slots or air are ignored and not cancelled, so vanilla handling applies
		// to them.
		if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			// Each configured menu is rebuilt for this player just to read its title, and the
			// first one whose title equals the clicked inventory's title, ignoring case, is taken.
			// If two menus share a title, the earlier one in the core's list always wins.
			Optional<GInventory> optional = getMain().getCore().getInventories().stream().filter(obj -> obj.getInventory(getMain().getCore(), getMain().getInventoriesConfig().getCustomConfig(), player).getTitle().equalsIgnoreCase(event.getClickedInventory().getTitle())).findFirst();
			GInventory ginv = null;
			if (optional.isPresent()) {
				ginv = optional.get();
			}
			if (ginv == null) {
				return;
			}
			// The first item whose slot list contains the clicked slot handles the click; a slot
			// with no configured item falls to the else branch and the click is cancelled.
			Optional<GItem> gitemop = ginv.getItems().stream().filter(obj -> Arrays.asList(obj.getSlot()).contains(event.getSlot())).findFirst();
			if (gitemop.isPresent()) {
				GItem gitem = gitemop.get();
				// A null permission means the item is open to everyone.
				if (gitem.getPermission() != null && !player.hasPermission(gitem.getPermission())) {
					player.closeInventory();
					// An item-level nopermission message under inventories.<menu>.items.<item>
					// overrides the global messages.nopermission text. The handler returns here,
					// so none of the item's actions run.
					player.sendMessage(ChatParser.toColor(getMain().getInventoriesConfig().getCustomConfig().contains("inventories." + ginv.getPathName() + ".items." + gitem.getPath() + ".nopermission") ? getMain().getInventoriesConfig().getCustomConfig().getString("inventories." + ginv.getPathName() + ".items." + gitem.getPath() + ".nopermission") : getMain().getInventoriesConfig().getCustomConfig().getString("messages.nopermission")));
					return;
				}
				// The item can be moved out only when canTake is true; otherwise the click is
				// cancelled before any action runs.
				event.setCancelled(!gitem.canTake());
				for (String s: gitem.getAction()) {
					// action format: type[:value][:delay], the value may hold colons, the delay is a number
					String[] typeAndRest = s.split(":", 2);
					// The remainder is split again only on a colon followed by digits up to the
					// end, so only a trailing number becomes the delay. Example:
					// "msg:Hello:there:20" gives {"msg","Hello:there","20"}, and "closeinventory"
					// stays {"closeinventory"}. A value that itself ends in ":<digits>" is
					// therefore always read as value plus delay.
					String[] actionParts = typeAndRest.length == 1 ? typeAndRest : ObjectArrays.concat(typeAndRest[0], typeAndRest[1].split(":(?=\\d+$)"));
					// Stays null for bare actions such as closeinventory, which do not read it.
					String todo = actionParts.length > 1 ? actionParts[1] : null;
					Long delay = null;
					// Delay is in server ticks; an action without one runs synchronously inside
					// this click handler.
					if (actionParts.length == 3) {
						delay = Long.valueOf(actionParts[2]);
					}
					
					// The server and msg actions read no delay and always run at once.
					if (actionParts[0].equalsIgnoreCase("server")) {
						Utils.sendPlayer(getMain(), actionParts[1], player);
					}
					
					else if (actionParts[0].equalsIgnoreCase("msg")) {
						player.spigot().sendMessage(ChatParser.parse(actionParts[1]));
					}
					
					else if (actionParts[0].equalsIgnoreCase("sethealth")) {
						// Every delayable action follows this pattern: run now when no delay was
						// given, else schedule the same call with runTaskLater. The value is
						// parsed inside the task, so a malformed number fails only when the task
						// runs.
						if (delay == null) {
							player.setHealth(Double.parseDouble(todo));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setHealth(Double.parseDouble(todo)), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("addpotion")) {
						// The comma list is read from positions 1, 2 and 3 as effect name,
						// duration and amplifier; position 0 is not used.
						String[] info = actionParts[1].split(",");
						PotionEffect potion = new PotionEffect(PotionEffectType.getByName(info[1]),  Integer.parseInt(info[2]), Integer.parseInt(info[3]));
						if (delay == null) {
							player.addPotionEffect(potion);
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.addPotionEffect(potion), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("openinventory")){
						// The target menu is found by its config path name, ignoring case, not by
						// title.
						Optional<GInventory> ginvnew = getMain().getCore().getInventories().stream().filter(obj -> obj.getPathName().equalsIgnoreCase(todo)).findFirst();
						if (ginvnew.isPresent()) {
							// Opening is always deferred by at least one tick, so the new
							// inventory opens after this click event has finished.
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.openInventory(ginvnew.get().getInventory(getMain().getCore(), getMain().getInventoriesConfig().getCustomConfig(), player)), (delay == null ? 1 : delay));
						} else {
							// An unknown menu path throws here, which stops the loop, so later
							// actions in the list do not run.
							throw new NullPointerException("The path of the inventory '" + todo + "' does not exists (" + event.getClickedInventory().getTitle() + " Inventory)");
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("perforcommand")) {
						if (delay == null) {
							player.performCommand(todo);
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.performCommand(todo), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("playeffect")) {
						// Effect name and data are read from positions 1 and 2 of the comma list.
						String[] info = actionParts[1].split(",");
						if (delay == null) {
							player.playEffect(player.getLocation(), Effect.getByName(info[1]), Integer.parseInt(info[2]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.playEffect(player.getLocation(), Effect.getByName(info[1]), Integer.parseInt(info[2])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("playsound")) {
						// Sound name, volume and pitch come from positions 1 to 3; Sound.valueOf
						// needs the exact enum constant name.
						String[] info = actionParts[1].split(",");
						if (delay == null) {
							player.playSound(player.getLocation(), Sound.valueOf(info[1]), Float.valueOf(info[2]), Float.valueOf(info[3]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.playSound(player.getLocation(), Sound.valueOf(info[1]), Float.valueOf(info[2]), Float.valueOf(info[3])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("sendtitle")) {
						// Title and subtitle are taken from positions 1 and 2, each
						// colour-translated.
						String[] info = actionParts[1].split(",");
						if (delay == null) {
							player.sendTitle(ChatParser.toColor(info[1]), ChatParser.toColor(info[2]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.sendTitle(ChatParser.toColor(info[1]), ChatParser.toColor(info[2])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setfly")) {
						if (delay == null) {
							player.setAllowFlight(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setAllowFlight(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setban")) {
						if (delay == null) {
							player.setBanned(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setBanned(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setcanpickupitems")) {
						if (delay == null) {
							player.setCanPickupItems(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setCanPickupItems(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setcustomname")) {
						if (delay == null) {
							player.setCustomName(ChatParser.toColor(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setCustomName(ChatParser.toColor(actionParts[1])), delay);
						}
					}

					else if (actionParts[0].equalsIgnoreCase("setcustomnamevisible")) {
						if (delay == null) {
							player.setCustomNameVisible(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setCustomNameVisible(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setdisplayname")) {
						if (delay == null) {
							player.setDisplayName(ChatParser.toColor(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setDisplayName(ChatParser.toColor(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setexp")) {
						if (delay == null) {
							player.setExp(Float.parseFloat(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setExp(Float.parseFloat(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setflying")) {
						if (delay == null) {
							player.setFlying(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setFlying(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setflyspeed")) {
						if (delay == null) {
							player.setFlySpeed(Float.parseFloat(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setFlySpeed(Float.parseFloat(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setfoodlevel")) {
						if (delay == null) {
							player.setFoodLevel(Integer.parseInt(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setFoodLevel(Integer.parseInt(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setgamemode")) {
						// The value is a numeric game mode id passed to GameMode.getByValue, not a
						// mode name.
						if (delay == null) {
							player.setGameMode(GameMode.getByValue(Integer.parseInt(actionParts[1])));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setGameMode(GameMode.getByValue(Integer.parseInt(actionParts[1]))), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setlevel")) {
						if (delay == null) {
							player.setLevel(Integer.parseInt(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setLevel(Integer.parseInt(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setop")) {
						if (delay == null) {
							player.setOp(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setOp(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setlistname")) {
						if (delay == null) {
							player.setPlayerListName(ChatParser.toColor(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setPlayerListName(ChatParser.toColor(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setwhitelisted")) {
						if (delay == null) {
							player.setWhitelisted(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.setWhitelisted(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("chat")) {
						if (delay == null) {
							player.chat(ChatParser.toColor(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.chat(ChatParser.toColor(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("setcollidewithentities")) {
						if (delay == null) {
							player.spigot().setCollidesWithEntities(Boolean.parseBoolean(actionParts[1]));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.spigot().setCollidesWithEntities(Boolean.parseBoolean(actionParts[1])), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("closeinventory")) {
						if (delay == null) {
							player.closeInventory();
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.closeInventory(), delay);
						}
					}
					
					else if (actionParts[0].equalsIgnoreCase("kickplayer")) {
						if (delay == null) {
							// The kick reason is colour-translated like other text actions.
							player.kickPlayer(ChatParser.toColor(todo));
						} else {
							Bukkit.getScheduler().runTaskLater(getMain(), () -> player.kickPlayer(ChatParser.toColor(todo)), delay);
						}
					}
					
				}
			} else {
				// Clicks on unconfigured slots of a recognised menu are always cancelled.
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		// Only messages starting with "/" are considered.
		if (event.getMessage().startsWith("/")) {
			String command = null;
			if (event.getMessage().contains(" ")) {
				// The label is the first word without its slash; "/menu open" and "/menu" both
				// give "menu". Arguments are ignored.
				command = event.getMessage().split(" ")[0];
				command = command.substring(1, command.length());
			} else {
				command = event.getMessage().substring(1, event.getMessage().length());
			}
			
			String finalc = command;
			// Menus without a command are skipped; the first case-insensitive match in the core's
			// list wins.
			Optional<GInventory> optional = getMain().getCore().getInventories().stream().filter(obj -> obj.getCommand() != null && obj.getCommand().equalsIgnoreCase(finalc)).findFirst();
			if (optional.isPresent()) {
				GInventory ginv = optional.get();
				// On a missing permission the event is not cancelled, so the command still goes on
				// to normal processing after the message.
				if (ginv.getPermission() != null && !event.getPlayer().hasPermission(ginv.getPermission())) {
					String noperm = null;
					// A menu-level nopermission message overrides the global messages.nopermission
					// entry.
					if (getMain().getInventoriesConfig().getCustomConfig().contains("inventories." + ginv.getPathName() + ".nopermission")) {
						noperm = getMain().getInventoriesConfig().getCustomConfig().getString("inventories." + ginv.getPathName() + ".nopermission");
					} else {
						noperm = getMain().getInventoriesConfig().getCustomConfig().getString("messages.nopermission");
					}
					event.getPlayer().sendMessage(ChatParser.toColor(noperm));
				} else {
					Inventory inv = ginv.getInventory(getMain().getCore(), getMain().getInventoriesConfig().getCustomConfig(), event.getPlayer());
					event.getPlayer().openInventory(inv);
					// Cancelling stops the server from also handling the label as a regular
					// command.
					event.setCancelled(true);	
				}
			}
		}
	}
	
}
