/*
 * Loads a YAML file from the plug-in's data folder, first copying the bundled resource of that
 * name when the file is absent, and keeps the parsed configuration.
 */
package com.dalvibex.galector.utils;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomConfig {
	
	private FileConfiguration config;
	
	public CustomConfig(JavaPlugin plugin, String name) {
		File file = new File(plugin.getDataFolder(), name);
		if(!file.exists()) {
			plugin.saveResource(name, false);
		}
		this.config = YamlConfiguration.loadConfiguration(file);
	}
	
	public FileConfiguration getCustomConfig() {
		return this.config;
	}

}
