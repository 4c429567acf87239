/*
 * Fixed error texts sent to command senders, each starting with the shared chat prefix from
 * Messages. They are built once, when the class loads.
 */
package me.IxdeVel.KillPoint.Information;

public class Errors {

	public static final String	INVALID_VERSION = Messages.PREFIX + "Invalid changelog version.";
	public static final String 	INVALID_SUBCOMMAND = Messages.PREFIX + "Invalid subcommand.";
	public static final String 	NOT_A_PLAYER = Messages.PREFIX + "You must be a player to execute this command.";
	public static final String 	NO_PERMISSION = Messages.PREFIX + "You do not have permission.";
	
	public static final String	FAILED_TRANSACTION = Messages.PREFIX + "A transaction has failed. Please check " +
			"config, plugin setup, or alert the plugin author.";
}
