/*
 * Handles "/killpoint update". If the startup check left an updater that reported an available
 * update, it builds a new Updater with a different update type for the same project id and jar.
 * That replaces the shared static reference, and the sender is told a reload is needed. In every
 * other case it reports that no update is available.
 */
package me.IxdeVel.KillPoint.Commands.SubCommands;

import me.IxdeVel.KillPoint.Commands.SubCommand;
import me.IxdeVel.KillPoint.Information.Messages;
import me.IxdeVel.KillPoint.Information.Permissions;
import me.IxdeVel.KillPoint.KillPoint;
import me.IxdeVel.KillPoint.Updater.Updater;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class SCUpdate extends SubCommand {
	
	public SCUpdate() {

		super("update");
	}

	public void execute(CommandSender s, Command cmd, String commandLabel, String[] args) {

		if(!checkPermission(s, Permissions.PLUGIN_UPDATE)) return;
		
		// The updater is only created when update checking is enabled
		if(KillPoint.updater != null &&
				KillPoint.updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
			
			s.sendMessage(Messages.PREFIX + "Updating KillPoint.");
			
			// getPluginFile is set only just before the startup updater is created, so the
			// non-null updater guard above ensures the file is set too.
			KillPoint.updater = new Updater(KillPoint.getInstance(), 88787,
					KillPoint.getPluginFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
			
			s.sendMessage("Notice: You must reload the server for the "+
			"update to take effect.");
			
			s.sendMessage("After the reload, type " + ChatColor.DARK_RED +
					"/killpoint changelog [new version] " + ChatColor.WHITE +
					"to view the changes.");
		}
		else
			s.sendMessage(Messages.PREFIX + "No update available.");
	}
}
