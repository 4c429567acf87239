/*
 * Holds one top-level command name, a permission string and an ordered list of subcommands.
 * Subclasses fill the list through registerSubCommand and resolve names with getSubCommand inside
 * their execute. Lookup is a case-insensitive linear scan that returns the first match, so a
 * second subcommand with the same name is never reached.
 */
package me.IxdeVel.KillPoint.Commands;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand {
	
	private String command;
	private String permission;
	
	private ArrayList<SubCommand> subCommands;
	
	public BaseCommand(String command, String permission) {
		
		// Null arguments are rejected here, so getCommand and getPermission never return null
		// later.
		if(command == null) throw new IllegalArgumentException();
		if(permission == null) throw new IllegalArgumentException();
		
		this.command = command;
		this.permission = permission;
		
		subCommands = new ArrayList<SubCommand>();
	}
	
	public abstract void execute(CommandSender s, Command
		command, String commandLabel, String args[]);
	
	public String getCommand() { return command; }
	
	public String getPermission() { return permission; }
	
	public ArrayList<SubCommand> getSubCommands() { return subCommands; }
	
	public SubCommand getSubCommand(String command) {

		for(int i=0;i < subCommands.size();i++) {

			// Writes a line to the server log for each comparison on every lookup.
			Bukkit.getLogger().info(command + " : " +
					subCommands.get(i).getCommand());

			if(subCommands.get(i).getCommand().equalsIgnoreCase(command))
				return subCommands.get(i);
		}
		
		return null;
	}
	
	public void registerSubCommand(SubCommand subCommand) {
		
		subCommands.add(subCommand);
	}

}
