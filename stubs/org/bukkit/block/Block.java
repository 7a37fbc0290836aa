// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();

	void setType(Material type);

	BlockState getState();

	Location getLocation();
}
