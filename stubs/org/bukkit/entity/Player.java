// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	World getWorld();
}
