// Stand-in for Vault's Economy: the economy service plug-ins pay players through.
package net.milkbowl.vault.economy;

public interface Economy {

	EconomyResponse depositPlayer(String playerName, double amount);
}
