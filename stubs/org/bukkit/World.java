// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);
}
