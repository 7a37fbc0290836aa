// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	/** The enchantment of that name, or null. */
	public static Enchantment getByName(String name) {
		// Only two enchantments exist here.
		return BY_NAME.get(name);
	}
}
