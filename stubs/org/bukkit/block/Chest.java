// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
	Inventory getInventory();
}
