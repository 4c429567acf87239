package me.IxdeVel.KillPoint.Commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand {
	private String command;
	private String permission;
	private ArrayList<SubCommand> subCommands;
	
	public BaseCommand(String command, String permission) {
		if (command == null) {
			throw new IllegalArgumentException();
		}
		
		if (permission == null) {
			throw new IllegalArgumentException();
		}
		
		this.command = command;
		this.permission = permission;
		this.subCommands = new ArrayList<SubCommand>();
	}
	
	public String getCommand() {
		return this.command;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public ArrayList<SubCommand> getSubCommands() {
		return this.subCommands;
	}
	
	public void registerSubCommand(SubCommand subCommand) {
		this.subCommands.add(subCommand);
	}
	
	public abstract void execute(CommandSender sender, Command command, String label, String[] args);
}
