package me.IxdeVel.KillPoint;

import java.io.IOException;

import me.IxdeVel.KillPoint.Listeners.DeathListener;
import me.IxdeVel.KillPoint.Managers.ConfigManager;
import me.IxdeVel.KillPoint.Metrics.Metrics;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class KillPoint extends JavaPlugin {
	private static KillPoint plugin;
	private static Economy economy;
	private static Metrics metrics;
	private boolean metricsEnabled;
	
	public static KillPoint getInstance() {
		return plugin;
	}
	
	public static Economy getEconomy() {
		return economy;
	}
	
	@Override
	public void onEnable() {
		plugin = this;
		
		ConfigManager.setupConfigs(this);
		
		setEvents(this);
		getCommands(this);
		
		if (!linkEconomy(this)) {
			this.getLogger().info("Economy link has failed. Please make sure that you have Vault, and an economy plugin supported by Vault.");
			Bukkit.getPluginManager().disablePlugin(this);
			
			return;
		}
		
		startMetrics(this);
	}

	@Override
	public void onDisable() {
		
	}
	
	private void setEvents(KillPoint instance) {
		if (instance == null) {
			throw new IllegalArgumentException();
		}
		
		PluginManager pm = Bukkit.getServer().getPluginManager();
		
		pm.registerEvents(new DeathListener(), instance);
	}
	
	private void getCommands(KillPoint instance) {
		if (instance == null) {
			throw new IllegalArgumentException();
		}
		
		instance.getCommand("killpoint");
	}
	
	private boolean linkEconomy(KillPoint instance) {
		
		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		
		RegisteredServiceProvider<Economy> economyProvider = instance.getServer().getServicesManager().getRegistration(Economy.class);
		
		if (economyProvider != null) {
			economy = (Economy) economyProvider.getProvider();
		}
		
		return (economy != null); 
	}
	
	private boolean startMetrics(KillPoint instance) {
		try {
			metrics = new Metrics(KillPoint.plugin);
						
			return metrics.start();
		} catch (IOException exception) {
			this.getLogger().info("[KillPoint] Metrics failed to start: IOException");
		}
		
		return false;
	}
	
	public boolean isMetricsEnabled() {
		return this.metricsEnabled;
	}
	
}
