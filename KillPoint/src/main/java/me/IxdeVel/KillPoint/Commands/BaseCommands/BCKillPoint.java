/*
 * Implements the "killpoint" command. With no arguments it falls back to the help subcommand.
 * Otherwise the first argument picks a registered subcommand, which gets the whole unchanged
 * argument array and reads its own options from index 1 onward. An unknown name gets an error
 * message.
 */
package me.IxdeVel.KillPoint.Commands.BaseCommands;

import me.IxdeVel.KillPoint.Commands.BaseCommand;
import me.IxdeVel.KillPoint.Commands.SubCommand;
import me.IxdeVel.KillPoint.Commands.SubCommands.SCChangelog;
import me.IxdeVel.KillPoint.Commands.SubCommands.SCHelp;
import me.IxdeVel.KillPoint.Commands.SubCommands.SCUpdate;
import me.IxdeVel.KillPoint.Information.Errors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BCKillPoint extends BaseCommand {
	
	public BCKillPoint() {
		
		super("killpoint", "none");
		
		registerSubCommand(new SCHelp());
		registerSubCommand(new SCUpdate());
		registerSubCommand(new SCChangelog());
	}

	public void execute(CommandSender s, Command cmd, String commandLabel, String[] args) {

		if(args.length == 0) {
			
			// "help" is registered in the constructor, so this lookup cannot return null.
			getSubCommand("help").execute(s, cmd, commandLabel, args);

			return;
		}
		
		SubCommand subCommand = getSubCommand(args[0]);
		
		if(subCommand == null) {
			
			s.sendMessage(Errors.INVALID_SUBCOMMAND);
			
			return;
		}
		
		subCommand.execute(s, cmd, commandLabel, args);
	}
}
