/*
 * A Bukkit executor that passes a command to each registered BaseCommand whose name matches the
 * label, ignoring case. registerBaseCommand refuses null and duplicate names, so through it at
 * most one handler matches. onCommand always returns true, so Bukkit never prints the usage text,
 * even when nothing matched.
 */
package me.IxdeVel.KillPoint.Commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandListener implements CommandExecutor {
	
	public ArrayList<BaseCommand> baseCommands = new ArrayList<BaseCommand>();
	
	public ArrayList<BaseCommand> getBaseCommands() { return baseCommands; }
	
	public void registerBaseCommand(BaseCommand command) {
		
		if(command == null) throw new IllegalArgumentException();
		if(command.getCommand() == null) throw new IllegalArgumentException();
		
		for(BaseCommand baseCommand : baseCommands) {
			
			if(command.getCommand().equalsIgnoreCase(baseCommand.getCommand())) {
				
				throw new IllegalArgumentException();
			}
		}

		baseCommands.add(command);
	}

	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {

		for(BaseCommand baseCommand : baseCommands) {

			// Compared against the label the sender typed, not cmd.getName(), so an alias of the
			// command matches nothing here.
			if(baseCommand.getCommand().equalsIgnoreCase(commandLabel)) {
				
				baseCommand.execute(s, cmd, commandLabel, args);
			}
		}
		
		return true;
	}
}
