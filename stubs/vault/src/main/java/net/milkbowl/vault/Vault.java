// Stand-in for Vault and an economy plug-in: registers an in-memory economy, in which a deposit adds
// to the player's balance and is logged, and a negative amount is refused.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	public void onEnable() {

		final Map<String, Double> balances = new HashMap<String, Double>();

		getServer().getServicesManager().register(Economy.class, new Economy() {

			public EconomyResponse depositPlayer(String playerName, double amount) {

				if(amount < 0) return new EconomyResponse(false);

				Double balance = balances.get(playerName);
				balances.put(playerName, (balance == null ? 0 : balance) + amount);
				getLogger().info(playerName + " +" + amount + ", balance " + balances.get(playerName));

				return new EconomyResponse(true);
			}
		}, this, ServicePriority.Normal);
	}
}
