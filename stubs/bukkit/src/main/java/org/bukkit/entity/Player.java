// Stand-in for Bukkit's Player: a player without permissions, whose messages go to standard output.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

	private final String name;

	public Player(String name) { this.name = name; }

	public String getName() { return name; }

	public void sendMessage(String message) {

		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String permission) { return false; }
}
