// Stand-in server, not a Minecraft server: it does the host's part for PrizeChest and no more.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A world with a block at every x y z, AIR until set. */
public class StandInWorld implements World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public StandInWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new StandInBlock(x, y, z));
	}

	private class StandInBlock implements Block {
		private final int x, y, z;
		private Material type = Material.AIR;
		private Inventory inventory;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Material getType() {
			return type;
		}

		/** A chest's inventory stays with the block until it is set to another type. */
		public void setType(Material newType) {
			if (newType != type) inventory = newType == Material.CHEST ? new ChestInventory() : null;
			type = newType;
		}

		public BlockState getState() {
			// This state reads the live type, so it follows later setType calls, unlike Bukkit,
			// whose BlockState is a snapshot.
			if (type != Material.CHEST) return () -> type;
			return new Chest() {
				public Material getType() {
					return type;
				}

				public Inventory getInventory() {
					return inventory;
				}
			};
		}

		public Location getLocation() {
			return new Location(StandInWorld.this, x, y, z);
		}
	}

	private static class ChestInventory implements Inventory {
		private final ItemStack[] items = new ItemStack[27];

		public ItemStack getItem(int index) {
			return items[index];
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}
	}
}
