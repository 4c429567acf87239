/*
 * Permission node strings that subcommands check through checkPermission.
 */
package me.IxdeVel.KillPoint.Information;

public class Permissions {
	
	public static final String GENERAL_HELP = "KillPoint.help";
	public static final String PLUGIN_UPDATE = "KillPoint.update";
}
