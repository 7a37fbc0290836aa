/*
 * Pairs config keys with their default values as constants. toString returns the stored text,
 * which ConfigurationFiles uses both as a YAML path and as a default value.
 */
package me.messages;

/*
 * Messages based on ENUM
 */

public enum Messages {
	
	PREFIX("prefix"), SPAWN_MESSAGE("spawn_message"), PLUGIN_RELOAD("plugin_reload"), CANT_EXECUTE("cant_execute"), CHEST_FOUND("chest_found"),
	PREFIX_VALUE("[Prize chest]"), SPAWN_MESSAGE_VALUE("Chest spawned in"), PLUGIN_RELOAD_VALUE("Chest plugin reloaded."), CANT_EXECUTE_VALUE("You cannot execute this command from console."), CHEST_FOUND_VALUE("Chest was found by"),
	ENABLED("enabled"), NAME("name"), AMOUNT("amount"), LORE("lore"), ENCHANTMENT("enchant"),
	/**
	 * Dotted keys are nested YAML paths, so task.delay sits under a task section.
	 */
	DELAY("task.delay"), WORLD("task.world"), OPN("task.online_player_number"), XZMAX("coordinateminmax.xzmax"),
	XZMINMINUS("coordinateminmax.xzminminus"), YMAX("coordinateminmax.ymax"), YMIN("coordinateminmax.ymin"), ENABLED_VALUE("false"),
	NAME_VALUE("lol"), AMOUNT_VALUE("5"), LORE_VALUE("aaa"),
	/**
	 * These numeric defaults are read with Integer.parseInt, so they must stay plain integers.
	 */
	DELAY_VALUE("20000"), WORLD_VALUE("hub"), OPN_VALUE("1"), XZMAX_VALUE("10000"),
	XZMINMINUS_VALUE("10000"), YMAX_VALUE("60"), YMIN_VALUE("5");
	
	private final String text;

	Messages(String text, String... tags) {
		this.text = text;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
