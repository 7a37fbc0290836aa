// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
	Material getType();
}
