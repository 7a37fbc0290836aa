// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.inventory;

public interface Inventory {
	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
