package me.config;

import static me.messages.Messages.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import me.PrizeChest;
import me.messages.BlackListBlocksList;
import me.messages.EnchantList;
import me.messages.LoreList;
import me.operation.SpawnRandom;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds both YAML files; the configs are static, so each new instance replaces the ones
 * SpawnRandom and the command handler read.
 */
public class ConfigurationFiles {
    public File info, message;
    public static FileConfiguration infoConfig, messageConfig;
    
    /**
     * Read at construction time, so this class is only usable after PrizeChest.onEnable has set
     * the instance.
     */
    PrizeChest plugin = PrizeChest.getInstance();
    SpawnRandom spawn;
    
    Map<String, Object> messageM, infoM;
    boolean loadFailed;
	
	public ConfigurationFiles() {
		
		info = new File(plugin.getDataFolder(), "information.yml");
		message = new File(plugin.getDataFolder(), "messages.yml");

		createYmlFile(info, "information.yml");
    	createYmlFile(message, "messages.yml");

    	infoConfig = new YamlConfiguration();
    	messageConfig = new YamlConfiguration();
        
    	loadConfig(info, infoConfig);
    	loadConfig(message, messageConfig);
    	
    	/* 
    	 * map with default values for every field in messages.yml file
    	 */
    	
    	messageM = new HashMap<>();
    	
    	messageM.put(PREFIX.toString(), PREFIX_VALUE.toString());
    	messageM.put(SPAWN_MESSAGE.toString(), SPAWN_MESSAGE_VALUE.toString());
    	messageM.put(PLUGIN_RELOAD.toString(), PLUGIN_RELOAD_VALUE.toString());
    	messageM.put(CANT_EXECUTE.toString(), CANT_EXECUTE_VALUE.toString());
    	messageM.put(CHEST_FOUND.toString(), CHEST_FOUND_VALUE.toString());
    	
    	/*
    	 * map with default values for every field in information.yml file
    	 */
    	
    	infoM = new HashMap<>();
    	
    	// Numeric defaults are stored as Integer so the YAML holds numbers, e.g. task.delay
    	// becomes 20000, not "20000".
    	infoM.put(DELAY.toString(), Integer.parseInt(DELAY_VALUE.toString()));
    	infoM.put(WORLD.toString(), WORLD_VALUE.toString());
    	infoM.put(OPN.toString(), Integer.parseInt(OPN_VALUE.toString()));
    	infoM.put(XZMAX.toString(), Integer.parseInt(XZMAX_VALUE.toString()));
    	infoM.put(XZMINMINUS.toString(), Integer.parseInt(XZMINMINUS_VALUE.toString()));
    	infoM.put(YMAX.toString(), Integer.parseInt(YMAX_VALUE.toString()));
    	infoM.put(YMIN.toString(), Integer.parseInt(YMIN_VALUE.toString()));
    	
    	// Writes defaults for item1 through item27; i stops before 28.
    	for (int i = 1; i < 28; i++) {
        	infoM.put("items.item" + i + ".lore", LoreList.getValues());
        	infoM.put("items.item" + i + ".enchant", EnchantList.getValues());
        	infoM.put("items.item" + i + ".name", "");
        	infoM.put("items.item" + i + ".enabled", Boolean.parseBoolean(ENABLED_VALUE.toString()));
    	}
    	
    	infoM.put("spawn_blocks_blacklist", BlackListBlocksList.getValues());
    	
    	// Only keys missing from the loaded file are filled, so values a user edited survive.
    	setDefaultValues(messageConfig, messageM);
    	setDefaultValues(infoConfig, infoM);

    	// Writes the filled-in defaults back to disk, so missing keys appear in the files after
    	// the first start; nothing is written if a file failed to load.
    	saveConfigFile();

		// Created last, after the static configs are loaded, in case SpawnRandom reads them when
		// built.
		spawn = new SpawnRandom();
	}
	
	/* 
	 * load configuration files (information.yml, messages.yml)
	 */
	
	private void loadConfig(File file, FileConfiguration fileConfig) {
	        try {
				fileConfig.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				// A read or parse error is printed; the config stays empty and is then filled with
				// defaults, but is not saved over the file.
				loadFailed = true;
				e.printStackTrace();
			}
	}
	
	/* 
	 * sets default values from the map into the given configuration where keys are missing
	 */
	
	public void setDefaultValues(FileConfiguration fileConfig, Map<String, Object> valuesM) {
		if (fileConfig == null) return;
				
		for (Map.Entry<String, Object> e : valuesM.entrySet()) {
			if (!fileConfig.contains(e.getKey())) fileConfig.set(e.getKey(), e.getValue()); 
		}
	}
	
	/* 
	 * creates yml file if it doesn't exist
	 */
	
	public void createYmlFile(File file, String name) {
	    if(!file.exists()){
	        // Creates the plugin data folder on first start before the bundled resource is copied
	        // in.
	        file.getParentFile().mkdirs();
	        try {
				copy(plugin.getResource(name), file);
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    
	}
	
	/*
	 * saves configuration files, unless one could not be read
	 */
	
	public void saveConfigFile(){
        if (loadFailed) return;
        try {
            infoConfig.save(info);
            messageConfig.save(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/*
	 * reloads custom configuration files
	 */
    
    public void reloadCustomConfig() {
        if (info == null) info  = new File(plugin.getDataFolder(), "information.yml");
        if (message == null) message = new File(plugin.getDataFolder(), "messages.yml"); 
        createYmlFile(info, "information.yml");
    	createYmlFile(message, "messages.yml");
        // Replaces the static configs with fresh objects; the hard-coded default maps are not
        // applied here, only the bundled resource defaults.
        infoConfig = new YamlConfiguration();
        messageConfig = new YamlConfiguration();
        loadConfig(info, infoConfig);
        loadConfig(message, messageConfig);
        copyDefaults("information.yml", infoConfig);
        copyDefaults("messages.yml", messageConfig);
        // If the timer task is running, startTimer is called again so it picks up the reloaded
        // settings.
        if (Bukkit.getServer().getScheduler().isQueued(spawn.taskID)) spawn.startTimer();
    }
    
    /*
     * sets the bundled resource as defaults of the given configuration
     */
    
   public void copyDefaults(String name, FileConfiguration fileConfig) {
       InputStream defConfigStream = plugin.getResource(name);
       // A missing bundled resource leaves the config with no defaults.
       if (defConfigStream != null) {
           YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
           fileConfig.setDefaults(defConfig);
       }
   }
   
   /*
    * copies the input stream into the given file
    */
   
   public void copy(InputStream in, File file) throws IOException {
	    byte[] buf = new byte[1024];
	    OutputStream out = new FileOutputStream(file);
	    int len;
	    while((len=in.read(buf))>0) out.write(buf, 0, len);
	    in.close();
	    out.close();
	}
	
}
