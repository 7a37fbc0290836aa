// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);

	boolean isQueued(int taskId);
}
