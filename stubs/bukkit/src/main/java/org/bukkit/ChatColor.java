// Stand-in for Bukkit's ChatColor: the colour codes the plug-in uses.
package org.bukkit;

public enum ChatColor {

	/**
	 * This stub defines only four codes, unlike Bukkit's full set.
	 */
	DARK_RED('4'), DARK_GRAY('8'), WHITE('f'), BOLD('l');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }
}
