/*
 * Bukkit plugin entry point that builds the config holder and the spawner when enabled, saves the
 * config files when disabled, and routes the prizechest command's spawn, reload, start and stop
 * subcommands. Players need a matching permission node for each subcommand. The console needs none
 * and gives the target player's name as a second argument for spawn. Message strings are re-read
 * from the static messageConfig on every command.
 */
package me;

import me.config.ConfigurationFiles;
import me.operation.SpawnRandom;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PrizeChest extends JavaPlugin implements Listener {
	
	ConfigurationFiles conf;
	
	SpawnRandom spawn;
	
	/**
	 * Static handle returned by getInstance; it is null until onEnable runs.
	 */
	private static PrizeChest instance;
	
	String pluginReload = "";
	String cant = "";
	
	public void onEnable() {
		// Must come before the ConfigurationFiles constructor, whose plugin field is filled from
		// getInstance.
		instance = this;
		
		conf = new ConfigurationFiles();
		spawn = new SpawnRandom();
        
		// Registers a new SpawnRandom as the event listener, a separate object from the spawn
		// field that commands use.
		getServer().getPluginManager().registerEvents(new SpawnRandom(), this);
		
		getLogger().info("Prize Chest Plugin Enabled");
	}
	
	public void onDisable() {
		// Writes both files unless one of them failed to load.
		conf.saveConfigFile();
        getLogger().info("Prize Chest Plugin Disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String []args) {
		spawn.getMessages();
		
		pluginReload = spawn.getColoredString(ConfigurationFiles.messageConfig.getString("plugin_reload"));
		cant  = spawn.getColoredString(ConfigurationFiles.messageConfig.getString("cant_execute"));
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equals("prizechest")) {
				// Players must give exactly one subcommand; returning false makes Bukkit show the
				// command's usage.
				if (args.length != 1) return false;
				if (args[0].equals("spawn") && p.hasPermission("prizechest.spawn")) {
					spawn.spawnRandomPlayer(p);
				} else if (args[0].equals("reload") && p.hasPermission("prizechest.reload")) {
		        	conf.reloadCustomConfig();
		        	spawn.getMessages();
		        	pluginReload = spawn.getColoredString(ConfigurationFiles.messageConfig.getString("plugin_reload"));
		        	p.sendMessage(spawn.getColoredString(spawn.prefixM + " " + pluginReload));
				} else if (args[0].equals("start") && p.hasPermission("prizechest.start")) {
		        	spawn.startTimer();
		        } else if (args[0].equals("stop") && p.hasPermission("prizechest.stop")) {
		        	spawn.stopTimer();
		        } else {
					// Reached for an unknown subcommand and also for a known one without its
					// permission.
					p.sendMessage("You don't have permission");
				}
			}
		} else {
			if (!cmd.getName().equals("prizechest")) return false;
			// Console spawn takes a non-empty player name as the second argument, as in prizechest
			// spawn followed by a name.
			if (args.length == 2) {
				if (args[0].equals("spawn") && !args[1].isEmpty()) spawn.spawnRandomConsole(args[1]);
			} else if (args.length == 1) {
		        if (args[0].equals("reload")) {
		        	// Unlike the player branch, this does not re-read the reload message and logs
		        	// fixed text instead.
		        	conf.reloadCustomConfig();
		        	getLogger().info("[Prize Chest] Chest plugin reloaded");
		        } else if (args[0].equals("start")) {
		        	spawn.startTimer();
		        } else if (args[0].equals("stop")) {
		        	spawn.stopTimer();
		        } else return false;
			} else return false;
		}
		return true;
	}	
	
	public static PrizeChest getInstance() {
		return instance;
	}
}
