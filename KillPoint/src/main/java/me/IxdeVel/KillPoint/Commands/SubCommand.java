/*
 * Base class for named subcommands: each subclass implements execute, and can call checkPermission
 * or checkPlayer first as guards that message the sender with an error and return false when the
 * check fails, so execute can simply return on false.
 */
package me.IxdeVel.KillPoint.Commands;

import me.IxdeVel.KillPoint.Information.Errors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {
	private String command;
	
	/**
	 * The name is required because getCommand exposes it to whatever matches input against
	 * subcommands.
	 */
	public SubCommand(String command) {
		if (command == null) {
			throw new IllegalArgumentException();
		}
		
		this.command = command;
	}
	
	public String getCommand() {
		return this.command;
	}
	
	public boolean checkPermission(CommandSender sender, String permission) {
		if (sender == null) {
			throw new IllegalArgumentException();
		}
		
		if (permission == null) {
			throw new IllegalArgumentException();
		}
		
		if (sender.hasPermission(permission)) {
			return true;
		} else {
			sender.sendMessage(Errors.NO_PERMISSION);
		}
		
		return false;
	}
	
	/**
	 * Console and other non-player senders fail this check and get the not-a-player message.
	 */
	public boolean checkPlayer(CommandSender sender) {
		if (sender instanceof Player) {
			return true;
		} else {
			sender.sendMessage(Errors.NOT_A_PLAYER);
		}
		
		return false;
	}
	
	public abstract void execute(CommandSender sender, Command command, String alias, String[] args);
}
