/*
 * Lazily loads one YAML file and caches the parsed configuration until reload is called again.
 * getConfig triggers the first load, saveConfig writes back only once something has been loaded,
 * and saveDefaultConfig copies the bundled resource of the same name into place when the file does
 * not exist yet.
 */
package me.IxdeVel.KillPoint.Configuration;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomConfiguration {
    private final JavaPlugin plugin;
    private final String filename;
    private final String filepath;
    
    private FileConfiguration config = null;
    private File configFile = null;

    public CustomConfiguration(JavaPlugin plugin, String filename) {
        if (plugin == null) {
        	throw new IllegalArgumentException();
        }
        
        if (filename == null) {
        	throw new IllegalArgumentException();
        }
    	
        this.plugin = plugin;
        this.filename = filename;
        // Without an explicit directory, the file is looked up in the plugin's data folder.
        this.filepath = plugin.getDataFolder().toString();
    }
    
    public CustomConfiguration(JavaPlugin plugin, String filename, String filepath) {
        if (plugin == null) {
        	throw new IllegalArgumentException();
        }
        
        if (filename == null) {
        	throw new IllegalArgumentException();
        }
        
        if (filepath == null) {
        	throw new IllegalArgumentException();
        }
    	
        this.plugin = plugin;
        this.filename = filename;
        this.filepath = filepath;
    }
    
    public void reload() {
        if (configFile == null) {
            configFile = new File(filepath, filename);
        }
        
        // Bukkit's loadConfiguration returns an empty configuration rather than throwing when the
        // file is missing or cannot be parsed.
        config = YamlConfiguration.loadConfiguration(configFile);
    }
    
    public FileConfiguration getConfig() {
        if (config == null) {
            reload();
        }
        
        return config;
    }
    
    public void saveConfig() {
        // Before any getConfig or reload call there is nothing loaded, so saving is silently
        // skipped.
        if (config == null || configFile == null) {
            return;
        } else {
            try {
                getConfig().save(configFile);
            } catch (IOException exception) {
                // Write failures are only printed, so callers cannot tell from this method whether
                // the save succeeded.
                exception.printStackTrace();
            }
        }
    }
    
    public void saveDefaultConfig() {
        if (configFile == null) {
            configFile = new File(filepath, filename);
        }
        
        if (!configFile.exists()) {           
            // Passing false keeps saveResource from overwriting an existing file.
            this.plugin.saveResource(filename, false);
        }
    }
}
