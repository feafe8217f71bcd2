// Stand-in for a Minecraft server: one world, ticks and a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final World world = new World();
    Map<Method, Listener> handlers = new HashMap<>();
    CommandSender console = new CommandSender("CONSOLE", true);
    Map<String, Player> players = new HashMap<>();
    Map<String, JavaPlugin> commands = new HashMap<>();
    Map<String, String> usages = new HashMap<>();
    Map<Long, List<Runnable>> tasks = new HashMap<>();
    long tick;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) {
            server.load(new File(jar), new File("plugins"));
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.run(in.nextLine());
        }
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Object plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    void callEvent(Object event) throws Exception {
        // Handlers run in HashMap order, with no priority or ignoreCancelled handling, unlike
        // Bukkit.
        for (Method method : handlers.keySet()) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handlers.get(method), event);
            }
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Queued tasks run only when a tick command advances the counter. Bukkit schedules through
     * BukkitScheduler, with a plugin argument and its own clock.
     */
    public void runTaskLater(Runnable task, long ticks) {
        tasks.computeIfAbsent(tick + ticks, due -> new ArrayList<>()).add(task);
    }

    public void load(File jar, File plugins) throws Exception {
        Bukkit.server = this;
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
        Map<String, Object> yaml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).getConstructor().newInstance();
        plugin.description = new PluginDescriptionFile(yaml.get("version"));
        plugin.file = new File(plugins, yaml.get("name") + "/config.yml");
        plugin.reloadConfig();
        ((Map<String, Map<String, String>>) yaml.get("commands")).forEach((name, keys) -> {
            commands.put(name, plugin);
            usages.put(name, keys.get("usage"));
        });
        plugin.onEnable();
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                players.put(words[1], player = new Player(words[1], world.getSpawnLocation()));
                break;
            case "op":
                player.op = true;
                break;
            case "give":
                player.getInventory().add(words[2]);
                break;
            case "move":
                player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                callEvent(new PlayerMoveEvent(player));
                break;
            case "damage":
                EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2]));
                callEvent(event);
                player.health -= event.cancelled ? 0 : Double.parseDouble(words[3]);
                break;
            case "as":
                dispatch(player, line.split(" ", 3)[2]);
                break;
            case "tick":
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    tasks.getOrDefault(++tick, List.of()).forEach(Runnable::run);
                }
                return;
            default:
                dispatch(console, line);
                return;
        }
        System.out.println(player);
    }

    void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(usages.get(words[0]).replace("<command>", words[0]));
        }
    }
}
