// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
