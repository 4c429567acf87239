package me.IxdeVel.KillPoint.Listeners;

import me.IxdeVel.KillPoint.Information.Errors;
import me.IxdeVel.KillPoint.Information.Locations;
import me.IxdeVel.KillPoint.Information.Messages;
import me.IxdeVel.KillPoint.KillPoint;
import me.IxdeVel.KillPoint.Managers.ConfigManager;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Pays the killer through Vault according to the kind of entity killed. Rewards and messages are
 * read once, when the listener is built. Config changes made after enable do not apply until a new
 * listener is created.
 */
public class DeathListener implements Listener {
	private String playerKillMessage = null;
	private String hostileKillMessage = null;
	private String peacefulKillMessage = null;
	private double playerKillReward = 0;
	private double hostileKillReward = 0;
	private double peacefulKillReward = 0;
	
	public DeathListener() {
		// A missing reward key reads as 0.0.
		playerKillReward = ConfigManager.getDefaultConfigFile().getConfig().getDouble(Locations.PLAYER_REWARD_LOCATION);
		hostileKillReward = ConfigManager.getDefaultConfigFile().getConfig().getDouble(Locations.HOSTILE_REWARD_LOCATION);
		peacefulKillReward = ConfigManager.getDefaultConfigFile().getConfig().getDouble(Locations.PEACEFUL_REWARD_LOCATION);
		
		String playermessage = ConfigManager.getDefaultConfigFile().getConfig().getString(Locations.PLAYER_REWARD_MESSAGE);
		String hostilemessage = ConfigManager.getDefaultConfigFile().getConfig().getString(Locations.HOSTILE_REWARD_MESSAGE);
		String peacefulmessage = ConfigManager.getDefaultConfigFile().getConfig().getString(Locations.PEACEFUL_REWARD_MESSAGE);
		
		// An empty message disables the notification
		if (playermessage != null) {
			if (playermessage.equalsIgnoreCase("")) {
				playermessage = null;
			}
		}
		
		if (hostilemessage != null) {
			if (hostilemessage.equalsIgnoreCase("")) {
				hostilemessage = null;
			}
		}
		
		if (peacefulmessage != null) {
			if (peacefulmessage.equalsIgnoreCase("")) {
				peacefulmessage = null;
			}
		}
		
		if (playermessage != null) {
			// '$' marks colour codes, so "$aPaid" becomes "§aPaid". The prefix is added after
			// translation and is not altered by it.
			playerKillMessage = Messages.PREFIX + ChatColor.translateAlternateColorCodes('$', playermessage);
			// The reward is inserted as a double, so a reward of 10 shows as "10.0". Each message
			// fills only its own placeholder.
			playerKillMessage = playerKillMessage.replace("{PLAYER_KILL}", String.valueOf(playerKillReward));
		}
		
		if (hostilemessage != null) {
			hostileKillMessage = Messages.PREFIX + ChatColor.translateAlternateColorCodes('$', hostilemessage);
			hostileKillMessage = hostileKillMessage.replace("{HOSTILE_KILL}",String.valueOf(hostileKillReward));
		}
		
		if (peacefulmessage != null) {
			peacefulKillMessage = Messages.PREFIX + ChatColor.translateAlternateColorCodes('$', peacefulmessage);
			peacefulKillMessage = peacefulKillMessage.replace("{PEACEFUL_KILL}", String.valueOf(peacefulKillReward));
		}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// Deaths without a killing player pay nothing.
		if (event.getEntity().getKiller() == null) {
			return;
		}
		
		Player player = event.getEntity().getKiller();
		
		if (event.getEntity() instanceof Player) {
			// A player who kills himself is not paid.
			if (event.getEntity().getUniqueId() == event.getEntity().getKiller().getUniqueId()) {
				return;
			}
			
			EconomyResponse response = KillPoint.getEconomy().depositPlayer(player.getName(), this.playerKillReward);
			
			// A refused deposit, such as the negative amount in the tests, is logged and sends no
			// message.
			if (response.transactionSuccess()) {
				if (this.playerKillMessage != null) {
					player.sendMessage(this.playerKillMessage);
				}
			} else {
				KillPoint.getInstance().getLogger().info(Errors.FAILED_TRANSACTION);
			}
		} else if (event.getEntity() instanceof Monster) {
			EconomyResponse response = KillPoint.getEconomy().depositPlayer(player.getName(), this.hostileKillReward);
			
			if (response.transactionSuccess()) {
				if (this.hostileKillMessage != null) {
					player.sendMessage(hostileKillMessage);
				}
			} else {
				KillPoint.getInstance().getLogger().info(Errors.FAILED_TRANSACTION);
			}
		} else {
			EconomyResponse response = KillPoint.getEconomy().depositPlayer(player.getName(), this.peacefulKillReward);

			if (response.transactionSuccess()) {
				if (this.peacefulKillMessage != null) {
					player.sendMessage(this.peacefulKillMessage);
				}
			} else {
				KillPoint.getInstance().getLogger().info(Errors.FAILED_TRANSACTION);
			}
		}
	}
}
