/*
 * Plugin entry point. onEnable stores the static instance, sets up configs, registers the death
 * listener and the /killpoint executor, then requires a Vault economy. If none is found it
 * disables itself. Metrics and the update check run later, in a task scheduled on the server
 * scheduler. The static fields let commands and listeners reach the instance, economy, updater and
 * jar file without passing references.
 */
package me.IxdeVel.KillPoint;

import java.io.File;
import java.io.IOException;

import me.IxdeVel.KillPoint.Commands.BaseCommands.BCKillPoint;
import me.IxdeVel.KillPoint.Commands.CommandListener;
import me.IxdeVel.KillPoint.Configuration.CustomConfiguration;
import me.IxdeVel.KillPoint.Information.Locations;
import me.IxdeVel.KillPoint.Listeners.DeathListener;
import me.IxdeVel.KillPoint.Managers.ConfigManager;
import me.IxdeVel.KillPoint.Metrics.Metrics;
import me.IxdeVel.KillPoint.Updater.Updater;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class KillPoint extends JavaPlugin {
	
	/**
	 * Null until onEnable runs; getInstance returns this.
	 */
	private static KillPoint plugin;
	private static Economy economy;
	private static Metrics metrics;
	/**
	 * Public and reassigned by SCUpdate; it stays null when update checking is off.
	 */
	public static Updater 	updater;
	private static File		file;
	
	private boolean metricsEnabled;

	public static KillPoint getInstance() {
		
		return plugin;
	}
	
	public static Economy getEconomy() { return economy; }
	
	public static File getPluginFile() { return file; }
	
	public void onEnable() {
		
		// Set first, because the scheduled task and other classes reach the plugin through
		// getInstance.
		plugin = this;
		
		ConfigManager.setupConfigs(this);
		
		setEvents(this);
		setCommands(this);
		
		// Listeners and the command are registered before this check. On failure the method
		// returns before scheduling the task, so metrics and update checks never run.
		if(!linkEconomy(this)) {
			
			getLogger().info("Economy link has failed. Please make sure " +
					"that you have Vault, and an economy plugin supported by Vault.");
			Bukkit.getPluginManager().disablePlugin(this);
			
			return;
		}
		
		// No delay is given, so the task runs on the main thread once the scheduler next processes
		// tasks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			
			public void run() {
				
				metricsEnabled = startMetrics(plugin);
				checkForUpdate(plugin);
			}
		});
	}

	
	public void onDisable() {
		
	}
	
	private void setEvents(KillPoint instance) {
		
		if(instance == null) throw new IllegalArgumentException();
		
		PluginManager pm = Bukkit.getServer().getPluginManager();
		
		pm.registerEvents(new DeathListener(), instance);
	}
	
	private void setCommands(KillPoint instance) {
		
		if(instance == null) throw new IllegalArgumentException();
		
		CommandListener commandListener = new CommandListener();
		
		commandListener.registerBaseCommand(new BCKillPoint());
		
		instance.getCommand("killpoint").setExecutor(commandListener);
	}
	
	private boolean linkEconomy(KillPoint instance) {
		
		// Returns false early without Vault. Otherwise economy comes from the registered provider
		// and stays null, giving false, if none is registered.
		if(Bukkit.getPluginManager().getPlugin("Vault") == null) return false;

		RegisteredServiceProvider<Economy> economyProvider =
			instance.getServer().getServicesManager().getRegistration(Economy.class);
		
		if (economyProvider != null)
			economy = economyProvider.getProvider();
		
		if(economy == null) return false;
		
		return true;
	}
	
	private boolean startMetrics(KillPoint instance) {
		
		try {
			
			metrics = new Metrics(plugin);
			return metrics.start();
		}
		catch (IOException e) {
			
			getLogger().info("[KillPoint] Metrics failed to start: IOException");
			return false;
		}
	}
	
	public void checkForUpdate(KillPoint instance) {
		
		// When the key has no value, true is written and saved, so update checking is on unless a
		// server owner turns it off.
		if(ConfigManager.getDefaultConfigFile()
				.getConfig().getString(Locations.UPDATE_LOCATION) == null) {
			
			CustomConfiguration configFile = ConfigManager.getDefaultConfigFile();
			FileConfiguration config = configFile.getConfig();
			
			if(!config.contains(Locations.UPDATE_LOCATION)){
			
				config.set(Locations.UPDATE_LOCATION, true);
				configFile.saveConfig();
			}
		}

		boolean checkForUpdate = ConfigManager.getDefaultConfigFile()
				.getConfig().getBoolean(Locations.UPDATE_LOCATION);
		
		if(checkForUpdate) {
		
			// Stored so SCUpdate can later hand the same jar file to its own Updater.
			file = getFile();
			
			updater = new Updater(this, 88787, file, Updater.UpdateType.NO_DOWNLOAD, true);
			
			// The result is read right after construction; the startup message is logged only for
			// UPDATE_AVAILABLE.
			boolean hasUpdate = (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE);
			
			if(hasUpdate) instance.getLogger().info("Update available. "+
					"Run 'killpoint update' to perform an update.");
		}
	}
	
	/**
	 * False until the scheduled task has run, and false if metrics failed to start.
	 */
	public boolean isMetricsEnabled() { return metricsEnabled; }
}
