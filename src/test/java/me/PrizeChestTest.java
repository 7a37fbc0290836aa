/*
 * Drives the plug-in that plugin.yml names through StandInServer, using a fresh JUnit temporary
 * folder as its plugins folder, and checks what it prints, the files it keeps and the blocks it
 * changes. A test writes YAML into the PrizeChest data folder, then calls start to enable the
 * plug-in. It then feeds console lines through run and ticks the server by hand. The helpers share
 * the dir and server fields, so run, count, block and chest need start first, while file, write
 * and read work before it. Output is compared as whole lines: player replies are tagged [to name]
 * and log lines carry their logger name.
 */
package me;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job through the plug-in as the stand-in server loads it, in a temporary plugins folder. */
class PrizeChestTest {
	/** The one spot every spawn goes to, x 0 y 10 z 0, and item1 enabled. */
	static final String SPOT = "coordinateminmax: {xzmax: 0, xzminminus: 0, ymax: 10, ymin: 10}\n"
			+ "items:\n  item1: {enabled: true, material: DIAMOND, amount: 3, name: Gem, lore: [shiny], enchant: ['DAMAGE_ALL,2', 'FIRE_ASPECT,1']}\n";
	/**
	 * The broadcast expected for one spawn at SPOT's single position, so count(SPAWNED) tells how
	 * many spawns a test saw reported.
	 */
	static final String SPAWNED = "[Prize chest] Chest spawned in x: 0 y: 10 z: 0";

	/**
	 * JUnit gives each test its own empty folder, used as the plugins folder, so files written in
	 * one test don't reach another.
	 */
	@TempDir
	File dir;
	StandInServer server;

	StandInServer start(String... worlds) throws Exception {
		// Each call builds a new server over the same folder and enables the plug-in again, which
		// is how a test restarts after editing files; with no names, StandInServer makes one world
		// named world.
		return server = new StandInServer(dir, worlds);
	}

	void run(String... lines) throws Exception {
		// Lines reach StandInServer.console in order, so an op line must come before the as lines
		// that need its permission.
		for (String line : lines) server.console(line);
	}

	File file(String name) {
		// StandInServer gives the plug-in the plugins folder plus the name from plugin.yml as its
		// data folder, and these paths rely on that name being PrizeChest.
		return new File(dir, "PrizeChest/" + name);
	}

	void write(String name, String yaml) throws IOException {
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	long count(String line) {
		return server.output.stream().filter(line::equals).count();
	}

	Block block(String world, int x, int y, int z) {
		return server.getWorld(world).getBlockAt(x, y, z);
	}

	Inventory chest(String world, int x, int y, int z) {
		return ((Chest) block(world, x, y, z).getState()).getInventory();
	}

	@Test
	void enableWritesEveryDefaultAndKeepsEditedValues() throws Exception {
		start();
		assertTrue(server.output.contains("[PrizeChest] Prize Chest Plugin Enabled"));
		// Nothing was written before start, so these values can only come from the defaults
		// written on enable.
		assertTrue(read("information.yml").contains("delay: 20000"));
		assertTrue(read("information.yml").contains("item27:"));
		assertTrue(read("messages.yml").contains("chest_found: Chest was found by"));
		write("messages.yml", "prefix: Gifts\n");
		start();
		assertTrue(read("messages.yml").contains("prefix: Gifts"));
		assertTrue(read("messages.yml").contains("spawn_message: Chest spawned in"));
		// Broken YAML: after enable and stop the file must read back unchanged, so neither step
		// may overwrite a file that failed to parse.
		write("information.yml", "items: {item1: \n");
		start().stop();
		assertEquals("items: {item1: \n", read("information.yml"));
	}

	@Test
	void disableSavesBothFiles() throws Exception {
		start();
		// Both files are deleted while the server runs, so finding them afterwards can only come
		// from stop.
		assertTrue(file("information.yml").delete() && file("messages.yml").delete());
		server.stop();
		assertTrue(file("information.yml").exists() && file("messages.yml").exists());
		assertTrue(server.output.contains("[PrizeChest] Prize Chest Plugin Disabled"));
	}

	@Test
	void reloadTakesTheEditedTexts() throws Exception {
		write("information.yml", SPOT);
		start();
		// Written after enable, so the new prefix and text show only if reload rereads
		// messages.yml, which is checked for the op, the console and the spawn that follows.
		write("messages.yml", "prefix: New prize\nplugin_reload: Reloaded again.\n");
		run("op Op", "as Op prizechest reload", "prizechest reload", "prizechest spawn world");
		assertTrue(server.output.contains("[to Op] New prize Reloaded again."));
		assertTrue(server.output.contains("[PrizeChest] [Prize Chest] Chest plugin reloaded"));
		assertTrue(server.output.contains("New prize Chest spawned in x: 0 y: 10 z: 0"));
	}

	@Test
	void playerSpawnFillsAChestInThePlayersWorld() throws Exception {
		// Widens the spot to a range, so the position is random and must be read back from the
		// broadcast; the test expects x and z from -2 to 2 and y from 5 to 7.
		write("information.yml", SPOT.replace("{xzmax: 0, xzminminus: 0, ymax: 10, ymin: 10}", "{xzmax: 2, xzminminus: 2, ymax: 7, ymin: 5}"));
		// Steve lands in world because StandInServer puts new players in its first world, so hub
		// at the same position must stay air.
		start("world", "hub");
		run("op Steve", "as Steve prizechest spawn");
		Matcher m = Pattern.compile("\\[Prize chest\\] Chest spawned in x: (\\S+) y: (\\S+) z: (\\S+)").matcher(server.output.get(server.output.size() - 1));
		assertTrue(m.matches());
		int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
		assertTrue(x >= -2 && x <= 2 && z >= -2 && z <= 2 && y >= 5 && y <= 7);
		ItemStack gem = chest("world", x, y, z).getItem(0);
		assertEquals(Material.DIAMOND, gem.getType());
		assertEquals(3, gem.getAmount());
		assertEquals("Gem", gem.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("shiny"), gem.getItemMeta().getLore());
		assertEquals(2, gem.getItemMeta().getEnchants().get(Enchantment.DAMAGE_ALL));
		assertEquals(1, gem.getItemMeta().getEnchants().get(Enchantment.FIRE_ASPECT));
		assertNull(chest("world", x, y, z).getItem(1));
		assertEquals(Material.AIR, block("hub", x, y, z).getType());
	}

	@Test
	void consoleSpawnGoesToTheNamedWorldOnly() throws Exception {
		write("information.yml", SPOT);
		start("world", "hub");
		run("prizechest spawn hub", "prizechest spawn nowhere");
		assertEquals(Material.DIAMOND, chest("hub", 0, 10, 0).getItem(0).getType());
		assertEquals(Material.AIR, block("world", 0, 10, 0).getType());
		assertTrue(server.output.contains("[Minecraft] There is no such a world : nowhere"));
		assertEquals(1, count(SPAWNED));
	}

	@Test
	void blacklistedBlockAndClaimedLandAreRefusedTenTimes() throws Exception {
		write("information.yml", SPOT);
		start("world", "land");
		// The second spawn meets the first chest at 0 10 0. The claim puts the chunk holding x 15
		// z 15 under Red, and 15 >> 4 = 0 makes that the same chunk as x 0 z 0.
		run("prizechest spawn world", "prizechest spawn world", "claim Red land 15 15", "prizechest spawn land");
		assertEquals(1, count(SPAWNED));
		assertEquals(10, count("Can't spawn because there is a CHEST"));
		assertEquals(10, count("Only can spawn in Wilderness"));
		assertEquals(Material.AIR, block("land", 0, 10, 0).getType());
	}

	@Test
	void unknownMaterialIsReportedAndTheOtherItemsFilled() throws Exception {
		write("information.yml", SPOT.replace("DIAMOND", "NOPE") + "  item2: {enabled: true, material: GOLD_INGOT, amount: 1}\n");
		start();
		run("prizechest spawn world");
		assertTrue(server.output.contains("NOPE is not correct"));
		// The bad item1 leaves slot 0 empty while item2 still goes to slot 1, so slots follow each
		// item's position instead of being packed.
		assertNull(chest("world", 0, 10, 0).getItem(0));
		assertEquals(Material.GOLD_INGOT, chest("world", 0, 10, 0).getItem(1).getType());
	}

	@Test
	void timerSpawnsInTheTaskWorldWhileEnoughPlayersAreOnline() throws Exception {
		write("information.yml", SPOT + "task: {delay: 100, world: hub, online_player_number: 1}\n");
		start("world", "hub");
		// Started twice, yet only the enable line is printed through tick 19, so neither start
		// prints anything.
		run("prizechest start", "prizechest start");
		for (int i = 0; i < 19; i++) server.tick();
		assertEquals(1, server.output.size());
		server.tick();
		assertTrue(server.output.contains("Can't spawn prize chest. Because server must have atleast 1 online players"));
		// Any as line creates a player, and StandInServer counts every created player as online,
		// so Steve meets the minimum of one whatever the command replies.
		run("as Steve prizechest");
		for (int i = 0; i < 100; i++) server.tick();
		assertEquals(1, count(SPAWNED));
		assertEquals(Material.CHEST, block("hub", 0, 10, 0).getType());
		run("prizechest stop");
		int lines = server.output.size();
		for (int i = 0; i < 300; i++) server.tick();
		assertEquals(lines, server.output.size());
	}

	@Test
	void onlyTheFirstClickOnTheSpawnedChestFindsIt() throws Exception {
		write("information.yml", SPOT);
		start();
		block("world", 1, 10, 1).setType(Material.CHEST);
		run("prizechest spawn world", "click Steve 1 10 1", "click Steve 0 10 0", "click Steve 0 10 0");
		assertEquals(1, count("[Prize chest] Chest was found by Steve on x: 0 y: 10 z: 0"));
		assertEquals(Material.AIR, block("world", 0, 10, 0).getType());
		assertEquals(Material.CHEST, block("world", 1, 10, 1).getType());
		// The three lines are the enable line, the spawn broadcast and one found message; the
		// hand-placed chest and the later click print nothing.
		assertEquals(3, server.output.size());
	}

	@Test
	void commandRefusalsGiveThePermissionMessageOrTheUsage() throws Exception {
		start();
		// The usage from plugin.yml with <command> replaced by prizechest, which StandInServer
		// sends whenever onCommand returns false.
		String usage = "/prizechest spawn [world]|reload|start|stop";
		run("as Bob prizechest spawn", "op Op", "as Op prizechest dance", "as Op prizechest", "as Op prizechest spawn world",
				"prizechest dance", "prizechest");
		// Replies pair with the commands in order; op Op prints none and subList skips the enable
		// line. The op's unknown subcommand gets the permission line, while a player's spawn
		// naming a world gets the usage.
		assertEquals(Arrays.asList("[to Bob] You don't have permission", "[to Op] You don't have permission", "[to Op] " + usage,
				"[to Op] " + usage, usage, usage), server.output.subList(1, server.output.size()));
	}

	@Test
	void aLeadingColourWordBecomesThatChatColour() throws Exception {
		write("information.yml", SPOT);
		// spawn_message begins with the word red, which the expected line shows as ChatColor.RED
		// right after the prefix and a space.
		write("messages.yml", "prefix: Gifts\nspawn_message: red Chest spawned in\n");
		start();
		run("prizechest spawn world");
		assertTrue(server.output.contains("Gifts " + ChatColor.RED + "Chest spawned in x: 0 y: 10 z: 0"));
	}
}
