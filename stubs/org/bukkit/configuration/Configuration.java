// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.configuration;

public interface Configuration {
	/** The value at a dotted path, or null. */
	Object get(String path);
}
