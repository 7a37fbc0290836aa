// Stand-in for Factions, not the real thing: only the members PrizeChest calls, and a claim for the stand-in server.
package com.massivecraft.massivecore.ps;

import org.bukkit.Location;

/** The chunk that holds a location: its world, and block x and z divided by 16. */
public final class PS {
	private final String key;

	private PS(String key) {
		this.key = key;
	}

	public static PS valueOf(Location location) {
		return new PS(location.getWorld().getName() + ":" + (location.getBlockX() >> 4) + ":" + (location.getBlockZ() >> 4));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PS && ((PS) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
