/*
 * Handles "/killpoint changelog". With no version argument it lists the known versions. Otherwise
 * it prints the menu for the matching version string, ignoring case, or an invalid-version error.
 * It is gated by the update permission.
 */
package me.IxdeVel.KillPoint.Commands.SubCommands;

import me.IxdeVel.KillPoint.Commands.SubCommand;
import me.IxdeVel.KillPoint.Information.Errors;
import me.IxdeVel.KillPoint.Information.Permissions;
import me.IxdeVel.KillPoint.Information.TextMenus;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class SCChangelog extends SubCommand {
	
	public SCChangelog() {
		
		super("changelog");
	}
	
	public void execute(CommandSender s, Command cmd, String commandLabel, String[] args) {
		
		if(!checkPermission(s, Permissions.PLUGIN_UPDATE)) return;
		
		// args[0] is the subcommand name itself, so a length of 1 means no version was given.
		if(args.length == 1) {
			
			TextMenus.printMenu(s, TextMenus.UPDATE_CHANGELOG);
			
			return;
		}
		
		if(args[1].equalsIgnoreCase("0.9.0"))
			TextMenus.printMenu(s, TextMenus.CHANGELOG_0_9_0);
		else if(args[1].equalsIgnoreCase("1.0.0"))
			TextMenus.printMenu(s, TextMenus.CHANGELOG_1_0_0);
		else {
			
			s.sendMessage(Errors.INVALID_VERSION);
		}
	}
}
