// Stand-in of Bukkit's JavaPlugin (no registry serves Bukkit): a plug-in's data folder, config.yml and bundled files.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	private File dataFolder;
	private FileConfiguration config;
	
	/** What the server does before onEnable: gives the plug-in its data folder. */
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}
	
	public void onEnable() {
	}
	
	public File getDataFolder() {
		return this.dataFolder;
	}
	
	public FileConfiguration getConfig() {
		if(this.config == null) {
			this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
		}
		return this.config;
	}
	
	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}
	
	/** Writes the file of that name from the plug-in's jar into the data folder, keeping one already there unless replace. */
	public void saveResource(String name, boolean replace) {
		File file = new File(this.dataFolder, name);
		if(file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/" + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
