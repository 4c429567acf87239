// Stand-in for Bukkit's JavaPlugin: a plug-in's base class, set up by the stand-in's PluginManager.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private File dataFolder;
	private ClassLoader resources;
	private Logger logger;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public final void init(Server server, PluginDescriptionFile description, File file, File dataFolder,
			ClassLoader resources) {

		this.server = server;
		this.description = description;
		this.file = file;
		this.dataFolder = dataFolder;
		this.resources = resources;
		logger = Logger.getLogger(description.getName());

		for(String name : description.getCommands().keySet())
			commands.put(name.toLowerCase(), new PluginCommand(this));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {

		if(this.enabled == enabled) return;

		this.enabled = enabled;

		if(enabled) onEnable();
		else onDisable();
	}

	public final boolean isEnabled() { return enabled; }

	public final String getName() { return description.getName(); }

	public final PluginDescriptionFile getDescription() { return description; }

	public final Server getServer() { return server; }

	public final Logger getLogger() { return logger; }

	public final File getDataFolder() { return dataFolder; }

	protected final File getFile() { return file; }

	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	public void saveResource(String resourcePath, boolean replace) {

		File target = new File(dataFolder, resourcePath);

		// Bukkit logs a warning when it skips an existing file; this stub returns silently.
		if(target.exists() && !replace) return;

		target.getParentFile().mkdirs();

		try(InputStream in = resources.getResourceAsStream(resourcePath)) {

			// With replace true and an existing file, Files.copy refuses to overwrite, so this
			// throws IllegalArgumentException, whereas Bukkit overwrites the file.
			Files.copy(in, target.toPath());
		}
		catch(IOException e) {

			throw new IllegalArgumentException("Could not save " + resourcePath, e);
		}
	}
}
