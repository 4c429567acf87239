/*
 * Prints the general help menu to senders with the help permission. A bare "/killpoint" is also
 * routed here with an empty argument array, which this handler ignores.
 */
package me.IxdeVel.KillPoint.Commands.SubCommands;

import me.IxdeVel.KillPoint.Commands.SubCommand;
import me.IxdeVel.KillPoint.Information.Permissions;
import me.IxdeVel.KillPoint.Information.TextMenus;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class SCHelp extends SubCommand {

	public SCHelp() {
		
		super("help");
	}

	public void execute(CommandSender s, Command cmd, String commandLabel, String[] args) {

		if(!checkPermission(s, Permissions.GENERAL_HELP)) return;
		
		TextMenus.printMenu(s, TextMenus.GENERAL_HELP);
	}
}
