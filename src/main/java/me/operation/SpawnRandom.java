/*
 * Drops a prize chest at a random spot and lets the first player who clicks it claim it. Both
 * spawn methods call getXYZ, which writes the static x, y and z. They then run the two check
 * methods, which report only through the static flags, so the flags must be read right after those
 * calls. A spot that passes becomes a chest, whose slots are filled from the items entries in
 * infoConfig. The repeating task calls spawnRandomConsole, and onChestOpen matches clicks against
 * the shared static loc.
 */
package me.operation;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import java.util.List;
import java.util.Random;

import me.PrizeChest;
import me.config.ConfigurationFiles;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Spawns a prize chest at random coordinates that are not on a blacklisted block and lie in
 * Factions wilderness, then removes it when a player first clicks it. State is held in static
 * fields, so all instances share one current chest and one timer.
 */
public class SpawnRandom implements Listener{

	/**
	 * Taken from PrizeChest.getInstance when the object is built; the scheduler and the broadcasts
	 * use it.
	 */
	PrizeChest plugin;
	public SpawnRandom() {
		plugin  = PrizeChest.getInstance();	
	}
	
	/**
	 * Rewritten on every attempt, failed ones too, so after ten failed spots it names a place with
	 * no chest; onChestOpen also checks the block type.
	 */
	public static Location loc;
	public static int x,y,z;
	/**
	 * Set back to false each time a chest is filled and set true on the first matching click;
	 * while it is true, clicks are ignored.
	 */
	public static boolean isOppened = false;
	/**
	 * This flag and the next are outputs of isBlockIsEnabled and isBlockIsInWild, and are valid
	 * only right after those calls.
	 */
	public static boolean blockIsOk = false;
	public static boolean blockInWild = false;
	/**
	 * Holds the id returned by the scheduler in startTimer, so that stopTimer can cancel that
	 * task.
	 */
	public static int taskID;
	
	String spawnM = "";
	String chestM = "";
	public String prefixM = "";
	
	Chest chest;
	
	/**
	 * Runs at the start of each spawn and each click, so changes to messageConfig take effect
	 * without a restart; only the prefix is colored here.
	 */
	public void getMessages() {
		 spawnM = ConfigurationFiles.messageConfig.getString("spawn_message");	 
		 prefixM = getColoredString(ConfigurationFiles.messageConfig.getString("prefix"));
		 chestM = ConfigurationFiles.messageConfig.getString("chest_found");
	}
	
	/**
	 * Tries up to ten random spots in the player's world. The counter rises only for a rejected
	 * spot, and a success sets it to 10 to end the loop.
	 */
	public void spawnRandomPlayer(Player p) {
		getMessages();
		for (int im=0;im<10;) {
			getXYZ();
			World w = p.getWorld();
			if(w!=null) {
				loc = new Location(w,x,y,z);
				isBlockIsEnabled(loc.getBlock());
				isBlockIsInWild(loc);
				if (blockIsOk && blockInWild) {
					im = 10;
					loc.getBlock().setType(Material.CHEST);
					chest = (Chest) loc.getBlock().getState();
					Inventory inventory = chest.getInventory();
					// Slot i reads config key item(i+1), so slot 0 uses items.item1 and slot 26
					// uses items.item27, covering a single chest's 27 slots.
					for (int i=0; i<27;i++) {
						int j=i+1;
						boolean isEnabled = ConfigurationFiles.infoConfig.getBoolean("items.item"+j +".enabled");
						if (isEnabled) {
							String name = ConfigurationFiles.infoConfig.getString("items.item"+j +".name");
							List<String> lore = ConfigurationFiles.infoConfig.getStringList("items.item"+j +".lore");
							List<String> enchant = ConfigurationFiles.infoConfig.getStringList("items.item"+j +".enchant");
							String material = ConfigurationFiles.infoConfig.getString("items.item"+j +".material");
							int amount = ConfigurationFiles.infoConfig.getInt("items.item"+j +".amount");
							// The name is upper-cased before lookup, so "diamond_sword" matches
							// DIAMOND_SWORD. An unknown name is broadcast and its slot stays
							// empty.
							if (material != null && Material.getMaterial(material.toUpperCase()) != null) {
								@SuppressWarnings("deprecation")
								ItemStack is = new ItemStack(Material.getMaterial(material.toUpperCase()));
								is.setAmount(amount);
								ItemMeta itemM = is.getItemMeta();
								// An empty name leaves the item's default display name.
								if (!"".equals(name)) {
									itemM.setDisplayName(name);
								}
								itemM.setLore(lore);
								for (int k=0;k<enchant.size();k++) {
									// Each entry is "NAME,level"; for example "DAMAGE_ALL,3" gives
									// level 3. Passing true lets the level exceed the normal cap,
									// and unknown names are skipped.
									String[] enchantSplit = enchant.get(k).split(",");
									String enchantName = enchantSplit[0];
									int enchantLvl = Integer.parseInt(enchantSplit[1]);
									Enchantment enc = Enchantment.getByName(enchantName);
									if (enc!=null) {
										itemM.addEnchant(enc,enchantLvl, true);									
									}
								}
								is.setItemMeta(itemM);
								inventory.setItem(i, is);
							}
							else {
								plugin.getServer().broadcastMessage(material + " is not correct");
							}
						}
					}
					// A newly filled chest becomes claimable again.
					isOppened = false;
					Bukkit.broadcastMessage(getColoredString(prefixM + " " + getColoredString(spawnM + " x: " + x + " y: " + y + " z: " + z)));
				}
				else {
					im++;
				}
			}
		}
	}

	/**
	 * Uses a fresh Random on each call and writes into the shared static coordinates, not into
	 * return values.
	 */
	public void getXYZ() {
		Random random = new Random();
		int max = ConfigurationFiles.infoConfig.getInt("coordinateminmax.xzmax");
		int min = ConfigurationFiles.infoConfig.getInt("coordinateminmax.xzminminus");
		int ymax = ConfigurationFiles.infoConfig.getInt("coordinateminmax.ymax");
		int ymin = ConfigurationFiles.infoConfig.getInt("coordinateminmax.ymin");
		
		// x and z range from -min to max
		x = random.nextInt(max + 1 + min) - min;
		// With ymin 60 and ymax 100, nextInt(41) yields 0..40, which becomes 60..100 inclusive.
		y = random.nextInt(ymax - ymin + 1) + ymin;
		// For example, with xzmax 1000 and xzminminus 500, nextInt(1501) - 500 spans -500..1000.
		z = random.nextInt(max + 1 + min) - min;
		
	}

	/**
	 * Same flow as spawnRandomPlayer, but the world is looked up by name. An unknown world logs a
	 * message and ends the loop at once.
	 */
	public void spawnRandomConsole(String arg) {
		getMessages();
		for (int im=0;im<10;) {
			getXYZ();
			World w = Bukkit.getServer().getWorld(arg.toString());
			if (w!= null) {
				loc = new Location(w,x,y,z);
				isBlockIsEnabled(loc.getBlock());
				isBlockIsInWild(loc);
				if (blockIsOk && blockInWild) {
					loc.getBlock().setType(Material.CHEST);
					chest = (Chest) loc.getBlock().getState();
					Inventory inventory = chest.getInventory();
					im = 10;
					for (int i=0; i<27;i++) {
						int j=i+1;
						boolean isEnabled = ConfigurationFiles.infoConfig.getBoolean("items.item"+j +".enabled");
						if (isEnabled) {
							String name = ConfigurationFiles.infoConfig.getString("items.item"+j +".name");
							List<String> lore = ConfigurationFiles.infoConfig.getStringList("items.item"+j +".lore");
							List<String> enchant = ConfigurationFiles.infoConfig.getStringList("items.item"+j +".enchant");
							String material = ConfigurationFiles.infoConfig.getString("items.item"+j +".material");
							int amount = ConfigurationFiles.infoConfig.getInt("items.item"+j +".amount");
							if (material != null && Material.getMaterial(material.toUpperCase()) != null) {
								@SuppressWarnings("deprecation")
								ItemStack is = new ItemStack(Material.getMaterial(material.toUpperCase()));
								is.setAmount(amount);
								ItemMeta itemM = is.getItemMeta();
								if (!"".equals(name)) {
									itemM.setDisplayName(name);
								}
								itemM.setLore(lore);
								for (int k=0;k<enchant.size();k++) {
									String[] enchantSplit = enchant.get(k).split(",");
									String enchantName = enchantSplit[0];
									int enchantLvl = Integer.parseInt(enchantSplit[1]);
									Enchantment enc = Enchantment.getByName(enchantName);
									if (enc!=null) {
										itemM.addEnchant(enc,enchantLvl, true);									
									}
								}
								is.setItemMeta(itemM);
								inventory.setItem(i, is);
							}
							else {
								plugin.getServer().broadcastMessage(material + " is not correct");
							}
						}
					}
					isOppened = false;
					Bukkit.broadcastMessage((prefixM + " " + getColoredString(spawnM + " x: " + x + " y: " + y + " z: " + z)));
				}
				else {
					im++;
				}
			}
			else {
				im = 10;
				Bukkit.getLogger().info("There is no such a world : " + arg.toString());
			}
		}
	}
	
	/**
	 * Tests the block currently at the spot, which is the one the chest would replace. Names are
	 * matched by exact Material name with no case change, and an empty list leaves blockIsOk true.
	 */
	public void isBlockIsEnabled(Block block) {
		List<String> bBlocks = ConfigurationFiles.infoConfig.getStringList("spawn_blocks_blacklist");
		blockIsOk = true;
		for (int i =0 ;i<bBlocks.size();i++) {
			if(block.getType() == Material.getMaterial(bBlocks.get(i))) {
				blockIsOk = false;
				Bukkit.broadcastMessage("Can't spawn because there is a " + bBlocks.get(i));
				break;
			}
			else {
				blockIsOk = true;
			}
		}
	}
	
	public void isBlockIsInWild(Location loc) {
		// Looks up the owning faction of the chunk. Wilderness is recognised by name, including
		// the color code, ignoring case.
		Faction fac = BoardColl.get().getFactionAt(PS.valueOf(loc));
		if(fac.getName().equalsIgnoreCase("§2Wilderness")) {
				blockInWild = true;
		}
		else {
			plugin.getServer().broadcastMessage("Only can spawn in Wilderness");
			blockInWild = false;
		}
	}
	
	public void startTimer() {
		// A timer already running is cancelled first, so only one runs. The first run comes after 20
		// ticks, then repeats every task.delay ticks. The id is kept so stopTimer can cancel it.
		stopTimer();
		// Every run rechecks the player count and the task.world setting, so config edits apply
		// without restarting the timer.
		taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				int onlinePN = ConfigurationFiles.infoConfig.getInt("task.online_player_number");
				// With online_player_number 5, five players online spawns a chest, while four only
				// broadcasts the notice.
				if (plugin.getServer().getOnlinePlayers().size() >= onlinePN) {
					spawnRandomConsole(ConfigurationFiles.infoConfig.getString("task.world"));
				}
				else {
					Bukkit.broadcastMessage("Can't spawn prize chest. Because server must have atleast " + ConfigurationFiles.infoConfig.getInt("task.online_player_number") + " online players");
				}
				
			}
		}, 20 ,ConfigurationFiles.infoConfig.getInt("task.delay"));
	}
	
	public void stopTimer() {
		Bukkit.getScheduler().cancelTask(taskID);
	}
	
	// Replaces a leading color word (e.g. "red ...") with the matching chat color
	public String getColoredString(String str) {
		// For example, "red Hello there" becomes RED followed by "Hello there". "Hello there" has
		// no color word and is returned unchanged.
		String[] words = str.split(" ");
		// The color word and the following space are cut off; a string of one word leaves nothing.
		String result = str.substring(Math.min(words[0].length()+1, str.length()) , str.length());
		// Only exact lowercase color words match; "Red" falls through and returns the input as is.
		if (words[0].equals("blue")) {
			return ChatColor.BLUE + result;
		}
		else if (words[0].equals("aqua")) {
			return ChatColor.AQUA + result;
		}
		else if (words[0].equals("black")) {
			return ChatColor.BLACK +  result;
		}
		else if (words[0].equals("red")) {
			return ChatColor.RED +  result;
		}
		else if (words[0].equals("gold")) {
			return ChatColor.GOLD +  result;
		}
		else if (words[0].equals("green")) {
			return ChatColor.GREEN +  result;
		}
		else if (words[0].equals("gray")) {
			return ChatColor.GRAY + result;
		}
		else if (words[0].equals("yellow")) {
			return ChatColor.YELLOW + result;
		}
		else if (words[0].equals("white")) {
			return ChatColor.WHITE + result;
		}
		return str;
	}
		
	
	/**
	 * Fires for every player interaction, so the nested checks filter down to a click on the one
	 * current prize chest.
	 */
	@EventHandler
	public void onChestOpen(PlayerInteractEvent pie) {
		getMessages();
		Player p = pie.getPlayer();
		if (loc != null) {
			if (isOppened == false) {
				if (pie.getClickedBlock() != null) {
					if (pie.getClickedBlock().getType() == Material.CHEST) {
						// Location equality compares the world and the coordinates; loc was built
						// from whole numbers, so it matches the clicked block's location exactly.
						if(pie.getClickedBlock().getLocation().equals(loc)) {
							Bukkit.broadcastMessage(prefixM + " " + getColoredString(chestM + " " + p.getName() + " on x: " + x + " y: " + y + " z: " + z)  );
							// Removing the chest and then setting isOppened means a second click
							// finds neither a chest nor an open claim.
							pie.getClickedBlock().setType(Material.AIR);
							isOppened = true;
						}
					}
				}
			}
		}
		
	}
	
}
