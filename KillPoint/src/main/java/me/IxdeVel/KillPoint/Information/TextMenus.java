/*
 * Static menus, each an array of preformatted chat lines framed by the shared header and footer.
 * printMenu sends them to a sender one line per message, in array order.
 */
package me.IxdeVel.KillPoint.Information;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TextMenus {
	
	private static final String MenuHeader = Messages.MENU_HEADER;
	private static final String MenuFooter = Messages.MENU_FOOTER;
	
	public static final String[] GENERAL_HELP = {
			
		MenuHeader,
		ChatColor.DARK_RED + "Description: " + ChatColor.WHITE + "Award your players " +
			"with money for PvP and PvE.",
		ChatColor.DARK_RED + "Author: " + ChatColor.WHITE + "SampleAuthor",
		ChatColor.DARK_RED + "Commands: ",
		ChatColor.DARK_RED + "/killpoint" + ChatColor.WHITE + ": KillPoint's Main Command",
		ChatColor.DARK_RED + "/killpoint help" + ChatColor.WHITE + ": Show basic help",
		ChatColor.DARK_RED + "/killpoint update" + ChatColor.WHITE + ": Check for update/" +
			"Update the plugin",
		ChatColor.DARK_RED + "/killpoint changelog" + ChatColor.WHITE + ": View changes " +
			"for new versions",
		MenuFooter
	};
	
	/**
	 * The versions listed here should match the strings SCChangelog accepts. Adding a version
	 * needs a new array, a line here and a branch there.
	 */
	public static final String[] UPDATE_CHANGELOG = {
		
		MenuHeader,
		ChatColor.DARK_RED + "Versions List:",
		ChatColor.WHITE + " - 0.9.0",
		ChatColor.WHITE + " - 1.0.0",
		MenuFooter
	};
	
	public static final String[] CHANGELOG_0_9_0 = {
		
		MenuHeader,
		ChatColor.DARK_RED + "Version: " + ChatColor.WHITE + "0.9.0",
		ChatColor.DARK_RED + "Changes:",
		ChatColor.WHITE + " - Initial release of the plugin.",
		MenuFooter
	};
	
	public static final String[] CHANGELOG_1_0_0 = {
		
		MenuHeader,
		ChatColor.DARK_RED + "Version: " + ChatColor.WHITE + "1.0.0",
		ChatColor.DARK_RED + "Changes:",
		ChatColor.WHITE + " - Added update checker.",
		ChatColor.WHITE + " - Added in-game changelog.",
		MenuFooter
	};
	
	/**
	 * Does nothing if the sender or the menu is null. Otherwise each array element is a separate
	 * chat message.
	 */
	public static void printMenu(CommandSender s, String[] menu) {
		
		if(s == null || menu == null) return;
		
		for(String line : menu)
			s.sendMessage(line);
	}
	
	/**
	 * Player is a CommandSender, so arguments typed as Player pick this overload. It behaves the
	 * same way.
	 */
	public static void printMenu(Player s, String[] menu) {
		
		if(s == null || menu == null) return;
		
		for(String line : menu)
			s.sendMessage(line);
	}
}
