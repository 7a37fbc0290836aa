// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);

	Collection<? extends Player> getOnlinePlayers();

	int broadcastMessage(String message);

	Logger getLogger();
}
