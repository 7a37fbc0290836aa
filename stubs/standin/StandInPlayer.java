// Stand-in server, not a Minecraft server: it does the host's part for PrizeChest and no more.
package standin;

import org.bukkit.World;
import org.bukkit.entity.Player;

/** A player with a name and a world; only an op has permissions. */
public class StandInPlayer implements Player {
	private final String name;
	private final World world;
	private final StandInServer server;
	boolean op;

	StandInPlayer(String name, World world, StandInServer server) {
		this.name = name;
		this.world = world;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		server.print("[to " + name + "] " + message);
	}

	/**
	 * Ignores the name; op alone decides.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}
