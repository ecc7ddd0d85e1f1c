// Stand-in of Bukkit's Plugin (no registry serves Bukkit): what owns tasks, listeners and channels.
package org.bukkit.plugin;

public interface Plugin {

}
