// Stand-in for the server console: run in a server folder, it loads plugins/*.jar and reads lines:
// "<command> [args]" as the console, "as <player> <command> [args]" as a player without permissions,
// "kill <killer|-> <monster|animal|player>", and "stop". Log lines and messages go to standard output.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;

public class Main {

	private static final Map<String, Player> players = new HashMap<String, Player>();

	private static Player player(String name) {

		if(!players.containsKey(name)) players.put(name, new Player(name));
		return players.get(name);
	}

	/**
	 * CraftBukkit's Main parses launch options and starts the game server; this one ignores its
	 * arguments.
	 */
	public static void main(String[] args) throws Exception {

		Logger root = Logger.getLogger("");

		for(Handler handler : root.getHandlers())
			root.removeHandler(handler);

		root.addHandler(new Handler() {

			public void publish(LogRecord record) {

				System.out.println("[" + record.getLoggerName() + "] " + record.getMessage().replaceAll("\u00a7.", ""));
			}

			public void flush() {
			}

			public void close() {
			}
		});

		CommandSender console = new CommandSender() {

			public void sendMessage(String message) { System.out.println(message.replaceAll("\u00a7.", "")); }

			public boolean hasPermission(String permission) { return true; }
		};

		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));

		server.getPluginManager().loadPlugins(jars == null ? new File[0] : jars);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {

			String[] words = line.trim().split("\\s+");

			if(words[0].isEmpty()) continue;

			if(words[0].equals("kill") && words.length == 3) {

				LivingEntity victim = words[2].equals("monster") ? new Monster()
						: words[2].equals("animal") ? new LivingEntity() : player(words[2]);

				victim.setKiller(words[1].equals("-") ? null : player(words[1]));
				server.getPluginManager().callEvent(new EntityDeathEvent(victim));
			}
			else if(words[0].equals("as") && words.length > 2) {

				if(!server.dispatchCommand(player(words[1]), line.trim().split("\\s+", 3)[2]))
					System.out.println("Unknown command.");
			}
			else if(!server.dispatchCommand(console, line))
				System.out.println("Unknown command.");
		}

		server.getPluginManager().disablePlugins();
	}
}
