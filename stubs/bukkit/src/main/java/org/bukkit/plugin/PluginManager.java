// Stand-in for Bukkit's PluginManager: loads plug-ins by their plugin.yml, enables them after those
// they softdepend on, and passes events to the listeners of enabled plug-ins.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Server server;
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Object[]> listeners = new ArrayList<Object[]>();

	public PluginManager(Server server, File folder) {

		this.server = server;
		this.folder = folder;
	}

	public void loadPlugins(File[] files) throws Exception {

		URL[] urls = new URL[files.length];

		for(int i = 0; i < files.length; i++)
			urls[i] = files[i].toURI().toURL();

		// Every plug-in's classes come from one shared loader, unlike Bukkit, which gives each
		// plug-in its own class loader.
		ClassLoader classes = new URLClassLoader(urls, getClass().getClassLoader());
		List<JavaPlugin> pending = new ArrayList<JavaPlugin>();

		for(int i = 0; i < files.length; i++) {

			ClassLoader resources = new URLClassLoader(new URL[] { urls[i] }, null);
			PluginDescriptionFile description = new PluginDescriptionFile(resources.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = classes.loadClass(description.getMain()).asSubclass(JavaPlugin.class).newInstance();

			plugin.init(server, description, files[i], new File(folder, description.getName()), resources);
			pending.add(plugin);
		}

		plugins.addAll(pending);

		while(!pending.isEmpty()) {

			JavaPlugin next = pending.get(0);

			search: for(JavaPlugin plugin : pending) {

				for(JavaPlugin other : pending)
					if(plugin.getDescription().getSoftDepend().contains(other.getName())) continue search;

				next = plugin;
				break;
			}

			pending.remove(next);
			next.setEnabled(true);
		}

		server.getScheduler().runSyncTasks();
	}

	public Plugin getPlugin(String name) {

		for(Plugin plugin : plugins)
			if(plugin.getName().equals(name)) return plugin;

		return null;
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

	public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }

	/**
	 * Plug-ins are disabled in load order here, whereas Bukkit disables them in reverse order.
	 */
	public void disablePlugins() {

		for(JavaPlugin plugin : plugins)
			plugin.setEnabled(false);
	}

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(new Object[] { listener, plugin }); }

	public void callEvent(Event event) {

		for(Object[] registration : listeners) {

			if(!((Plugin) registration[1]).isEnabled()) continue;

			// Handlers run in reflection order, with no EventPriority or ignoreCancelled handling
			// as in Bukkit.
			for(Method method : registration[0].getClass().getMethods()) {

				if(method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {

					try {

						method.invoke(registration[0], event);
					}
					catch(ReflectiveOperationException e) {

						Bukkit.getLogger().log(Level.SEVERE, "Could not pass event to " +
								((Plugin) registration[1]).getName(), e.getCause());
					}
				}
			}
		}
	}
}
