// Stand-in for the Bukkit API, not the real thing: only the members PrizeChest calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount = 1;
	private ItemMeta meta = new Meta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Gives the stack's own meta, so edits apply without setItemMeta; Bukkit hands out a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	private static class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public List<String> getLore() {
			return lore;
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		public Map<Enchantment, Integer> getEnchants() {
			return enchants;
		}

		/**
		 * The restriction flag is ignored here, while Bukkit rejects an out-of-range level when it
		 * is false.
		 */
		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			return !Integer.valueOf(level).equals(enchants.put(ench, level));
		}
	}
}
