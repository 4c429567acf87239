/*
 * Chat-formatted building blocks. NAME is the bracketed coloured tag, PREFIX adds a colon for
 * one-line messages, and MENU_HEADER and MENU_FOOTER frame the menus in TextMenus. Each ends by
 * switching back to white, so following text is not tinted.
 */
package me.IxdeVel.KillPoint.Information;

import org.bukkit.ChatColor;

public class Messages {
	
	public static final String NAME = ChatColor.DARK_GRAY + "[" +
			ChatColor.DARK_RED + ChatColor.BOLD + " KillPoint " +
			ChatColor.DARK_GRAY + "]" + ChatColor.WHITE;
	
	public static final String PREFIX = NAME + ChatColor.DARK_GRAY +
			": " + ChatColor.WHITE;
	
	public static final String MENU_HEADER = ChatColor.DARK_GRAY +
			"[]==================" + NAME + ChatColor.DARK_GRAY + "==================[]" +
			ChatColor.WHITE;
	
	public static final String MENU_FOOTER = ChatColor.DARK_GRAY +
			"[]=================================================[]" +
			ChatColor.WHITE;
}
