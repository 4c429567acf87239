// Stand-in for Bukkit's LivingEntity: a mob or player, and who killed it.
package org.bukkit.entity;

import java.util.UUID;

public class LivingEntity {

	private final UUID uniqueId = UUID.randomUUID();
	private Player killer;

	public UUID getUniqueId() { return uniqueId; }

	public Player getKiller() { return killer; }

	public void setKiller(Player killer) { this.killer = killer; }
}
