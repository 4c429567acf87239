// Stand-in for a Minecraft server: its folder, plug-ins, services, scheduler and commands.
package org.bukkit;

import java.io.File;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File folder) {

		this.folder = folder;
		pluginManager = new PluginManager(this, new File(folder, "plugins"));
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public ServicesManager getServicesManager() { return servicesManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public File getUpdateFolderFile() { return new File(folder, "plugins/update"); }

	public boolean dispatchCommand(CommandSender sender, String commandLine) {

		String[] words = commandLine.trim().split("\\s+");

		for(Plugin plugin : pluginManager.getPlugins()) {

			// Only plug-in commands are matched here, by their exact plugin.yml names; unlike
			// Bukkit, aliases, the "plugin:command" form and the server's own commands are not
			// found.
			PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);

			if(command != null)
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}

		return false;
	}
}
