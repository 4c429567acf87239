// Stand-in for Bukkit's PluginCommand: a plug-in's command, refused while the plug-in is disabled.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(Plugin owningPlugin) { this.owningPlugin = owningPlugin; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public boolean execute(CommandSender sender, String commandLabel, String[] args) {

		// Bukkit throws CommandException here; this stub messages the sender and returns true.
		if(!owningPlugin.isEnabled()) {

			sender.sendMessage("Cannot execute command '" + commandLabel + "' in plugin " +
					owningPlugin.getName() + " - plugin is disabled.");
			return true;
		}

		return executor.onCommand(sender, this, commandLabel, args);
	}
}
