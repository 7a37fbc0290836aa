// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit;

public enum Material {
	/**
	 * Only these materials exist; other Bukkit names give null here.
	 */
	AIR, STONE, DIRT, GRASS, CHEST, TRAPPED_CHEST, DIAMOND, GOLD_INGOT, IRON_INGOT, APPLE, DIAMOND_SWORD;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) return m;
		}
		return null;
	}
}
