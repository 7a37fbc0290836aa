// Stand-in server, not a Minecraft server: it does the host's part for PrizeChest and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Loads the plug-in named by plugin.yml, ticks its tasks, passes it commands and clicks, and prints
 * every broadcast, message and log line (they are kept in output too).
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
	public final List<String> output = new ArrayList<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private final YamlConfiguration description;
	private final JavaPlugin plugin;
	private long currentTick;
	private int lastTaskId;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Creates the worlds (with none, one named world), then loads and enables the plug-in. */
	public StandInServer(File pluginsFolder, String... worldNames) throws ReflectiveOperationException {
		for (String name : worldNames.length == 0 ? new String[] {"world"} : worldNames) worlds.put(name, new StandInWorld(name));
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) root.removeHandler(h);
		root.addHandler(new Handler() {
			public void publish(LogRecord r) {
				print("[" + r.getLoggerName() + "] " + r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Bukkit.setServer(this);
		description = YamlConfiguration.loadConfiguration(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description.getString("name"), new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}

	void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	/** One console line: a command, or as, op, click or claim. */
	public void console(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("as")) dispatch(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
		else if (w[0].equals("op")) player(w[1]).op = true;
		else if (w[0].equals("click")) click(player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
		else if (w[0].equals("claim")) BoardColl.get().setFactionAt(PS.valueOf(new Location(worlds.get(w[2]), Integer.parseInt(w[3]), 0, Integer.parseInt(w[4]))), new Faction(w[1]));
		else dispatch(console, w);
	}

	private void dispatch(CommandSender sender, String[] words) {
		if (words.length == 0 || !description.contains("commands." + words[0])) {
			sender.sendMessage("Unknown command: " + String.join(" ", words));
			return;
		}
		String usage = description.getString("commands." + words[0] + ".usage").replace("<command>", words[0]);
		if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage(usage);
	}

	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, n -> new StandInPlayer(n, worlds.values().iterator().next(), this));
	}

	private void click(Player player, int x, int y, int z) throws ReflectiveOperationException {
		PlayerInteractEvent event = new PlayerInteractEvent(player, player.getWorld().getBlockAt(x, y, z));
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) m.invoke(h[0], event);
		}
	}

	/** Runs each task whose time has come. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Task t = tasks.get(id);
			if (t == null || t.next > currentTick) continue;
			t.next = currentTick + Math.max(1, t.period);
			t.run.run();
		}
	}

	/**
	 * Clears the tasks but keeps the event handlers, while Bukkit also unregisters a disabled
	 * plug-in's listeners.
	 */
	public void stop() {
		plugin.onDisable();
		tasks.clear();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Every player any line has named stays online for the life of the server, while a Bukkit
	 * server lists only players connected now.
	 */
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Prints the message once and sends nothing to the players, while Bukkit delivers it to each
	 * online player.
	 */
	public int broadcastMessage(String message) {
		print(message);
		return players.size();
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin owner) {
		// Takes only public methods with one parameter of any type, and no priority or
		// ignoreCancelled. Bukkit also registers the listener class's own private handlers and
		// requires an Event parameter.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(new Object[] {listener, m});
		}
	}

	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, currentTick + delay, period));
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	private static class Task {
		final Runnable run;
		long next;
		final long period;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	/** The console: worlds from the arguments, 20 ticks a second, a line of standard input at a time. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), args);
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				synchronized (server) {
					try {
						server.tick();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			synchronized (server) {
				try {
					if (!line.trim().isEmpty()) server.console(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		synchronized (server) {
			server.stop();
		}
	}
}
