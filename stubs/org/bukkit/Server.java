// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, then takes console actions, one a line.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    final World world = new World();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final JavaPlugin plugin;

    public Server() throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) name, new Command());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.act(in.nextLine());
    }

    public void act(String line) throws Exception {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join":
                Player player = new Player(words[1], new Location(Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                world.entities.remove(players.put(words[1], player));
                world.entities.add(player);
                callEvent(new PlayerJoinEvent(player));
                break;
            case "tab":
                // A trailing space is an empty last word
                String label = commands.keySet().iterator().next();
                String[] args = line.substring(line.indexOf(' ', 4) + 1).split(" ", -1);
                System.out.println(plugin.onTabComplete(players.get(words[1]), commands.get(label), label, args));
                break;
            case "pearl": world.entities.add(new EnderPearl(players.get(words[1]))); break;
            case "kill": callEvent(new EntityDeathEvent(players.get(words[1]))); break;
            case "tick":
                for (int i = 0; i < Integer.parseInt(words[1]); i++) tasks.forEach(BukkitRunnable::tick);
                break;
            case "status": for (Entity entity : world.entities) System.out.println(entity); break;
            default:
                CommandSender sender = words[0].equals("console") ? System.out::println : players.get(words[0]);
                commands.get(words[1].substring(1)).execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
    }

    void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls handlers in reflection order with no priority, unlike Bukkit, which orders
                // them by EventHandler priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    // The server keeps the plug-in's listeners itself
    public Server getPluginManager() {
        return this;
    }

    /**
     * Ignores the plug-in argument, unlike Bukkit's PluginManager, which files the handlers under
     * that plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Bukkit's Server has no such method; there, tasks go through its BukkitScheduler.
     */
    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

}
