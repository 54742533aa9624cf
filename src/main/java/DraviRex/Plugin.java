/*
 * Runs a two-player death swap game: a command starts a match between the sender and a named
 * online player, and a timer that fires every tick swaps the two players' positions every set
 * number of seconds, announcing a countdown before each swap. Settings are read from the config
 * once, at enable. The timer, the command handler and the event listeners share the match state:
 * started, elapsed, time and players. A match ends when either player dies, which announces the
 * other as winner, or through the stop subcommand. Every message passes through Translator before
 * it is broadcast or sent.
 */
package DraviRex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Plugin extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * Swap interval in seconds from the config, used when start is given no third argument.
     */
    int defaultTime;
    /**
     * Number of seconds before a swap during which the countdown is announced.
     */
    int warning;
    /**
     * Swap interval in seconds for the current match; the timer multiplies it by 20 to get ticks.
     */
    int time;

    // Ticks since the last swap
    int elapsed = 0;

    /**
     * Gates the timer, the join handler and stop; it is true only between a successful start and
     * stop.
     */
    boolean started = false;

    /**
     * Index 0 is the player who ran start and index 1 is the named opponent; the array is replaced
     * on every start.
     */
    Player[] players = new Player[2];

    boolean ender;
    boolean heal;
    boolean feed;
    boolean clear;

    public void onEnable() {

        saveDefaultConfig();

        // The language must be read before any message is translated, so it is set first.
        Translator.setLanguage(getConfig().getString("language"));

        defaultTime = getConfig().getInt("time");
        warning = getConfig().getInt("warning");
        ender = getConfig().getBoolean("ender-pearl-swap");
        heal = getConfig().getBoolean("on-start.heal");
        feed = getConfig().getBoolean("on-start.feed");
        clear = getConfig().getBoolean("on-start.clear");

        getCommand("dravirex").setExecutor(this);

        getServer().getPluginManager().registerEvents(this, this);

        // The task is scheduled once for the plugin's lifetime and idles while no match is
        // running, so start and stop only toggle flags.
        new BukkitRunnable() {

            public void run() {

                if (!started) return;

                elapsed++;
                // Example: time 60 and warning 10 give remaining = 1200 - elapsed; at elapsed 1000
                // remaining is 200, so "Swapping in 10" is sent.
                int remaining = 20 * time - elapsed;
                if (remaining == 0) {
                    sendMessage("&6Death Swap!");
                } else if (remaining <= 20 * warning) {
                    // Remaining ticks are divided by 20 to give whole seconds, and the modulo
                    // limits the countdown to one message per second.
                    if (elapsed % 20 == 0) sendMessage("&6Swapping in %d!", remaining / 20);
                }

                // With time 60, the swap runs on the tick where elapsed reaches 1200, the same
                // tick that announced "Death Swap!".
                if (elapsed < 20 * time) return;
                elapsed = 0;

                // The first player's location is saved before teleporting, because after the first
                // teleport it would already equal the second player's.
                Location location = players[0].getLocation();

                players[0].teleport(players[1]);
                players[1].teleport(location);

                if (ender) {
                    // Hand thrown ender pearls over to the other player
                    for (World world : Bukkit.getWorlds()) {
                        for (Entity entity : world.getEntities()) {
                            if (entity.getType() != EntityType.ENDER_PEARL) continue;
                            EnderPearl pearl = (EnderPearl) entity;
                            // Each pearl in flight is reassigned to the other player, so it lands
                            // on the thrower's old body position's new owner after the swap.
                            if (pearl.getShooter() == players[0]) pearl.setShooter(players[1]);
                            else if (pearl.getShooter() == players[1]) pearl.setShooter(players[0]);
                        }
                    }
                }

            }

        }.runTaskTimer(this, 0L, 1L);

    }

    static void sendMessage(String message, Object... args) {
        Bukkit.broadcastMessage(Translator.translate(message, args));
    }

    static void sendMessage(Player player, String message, Object... args) {
        player.sendMessage(Translator.translate(message, args));
    }

    static void sendMessage(CommandSender sender, String message, Object... args) {
        sender.sendMessage(Translator.translate(message, args));
    }

    /**
     * Resetting elapsed makes the next match start its count from zero; the started check keeps a
     * second death or stop from announcing twice.
     */
    void stop(String message, Object... args) {
        if (!started) return;
        sendMessage(message, args);
        elapsed = 0;
        started = false;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Only deaths of the two match players matter; any other entity death is ignored.
        if (event.getEntity() == players[0]) stop("&a%s wins!", players[1].getDisplayName());
        else if (event.getEntity() == players[1]) stop("&a%s wins!", players[0].getDisplayName());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!started) return;
        // A rejoining player gets a new Player object, so it is matched to its slot by display
        // name and stored again, keeping swaps and death checks working.
        if (event.getPlayer().getDisplayName().equals(players[0].getDisplayName())) {
            players[0] = event.getPlayer();
        } else if (event.getPlayer().getDisplayName().equals(players[1].getDisplayName())) {
            players[1] = event.getPlayer();
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("start")) {
                if (args.length > 1) {
                    if (sender instanceof Player) {
                        if (!started) {
                            boolean found = false;
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                if (player.getDisplayName().equals(args[1])) {
                                    if (player == sender) {
                                        sendMessage(sender, "&cYou can't play with yourself!");
                                        return true;
                                    } else {
                                        // The sender is stored at index 0 and the found opponent
                                        // at index 1.
                                        players = new Player[]{(Player) sender, player};
                                        if (args.length <= 2) time = defaultTime;
                                        else {
                                            try {
                                                // A third argument overrides the default interval;
                                                // if it is not an integer, the method returns before
                                                // the match is marked started.
                                                time = Integer.parseInt(args[2]);
                                            } catch (NumberFormatException e) {
                                                sendMessage(sender, "&cWrong value!");
                                                return true;
                                            }
                                        }
                                        // The match is started before the players are prepared,
                                        // and the elapsed count is already zero from the last stop
                                        // or from its initial value.
                                        started = true;
                                        for (Player p : players) {
                                            if (heal) p.setHealth(20d);
                                            if (feed) {
                                                p.setFoodLevel(20);
                                                p.setSaturation(20f);
                                            }
                                            if (clear) p.getInventory().clear();
                                        }
                                        sendMessage("&aDraviRex started!");
                                        found = true;
                                    }
                                }
                            }
                            if (!found) sendMessage(sender, "&cPlayer not found!");
                        } else sendMessage(sender, "&cDraviRex arledy started!");
                    } else sendMessage(sender, "&cYou are not a player!");
                } else sendMessage(sender, "&cIncomplete command!");
            } else if (args[0].equalsIgnoreCase("time")) {
                if (args.length > 1) {
                    try {
                        // A new interval applies to any running match on the timer's next tick.
                        time = Integer.parseInt(args[1]);
                    } catch (NumberFormatException e) {
                        sendMessage(sender, "&cWrong value!");
                    }
                } else sendMessage(sender, "&cIncomplete command!");
            } else if (args[0].equalsIgnoreCase("stop")) {
                if (started) stop("&cDraviRex has been stopped!");
                else sendMessage(sender, "&cDraviRex isn't started!");
            } else sendMessage(sender, "&cNo such command!");
        } else sendMessage(sender, "&cIncomplete command!");
        return true;
    }

    /**
     * The match is a case-sensitive prefix match against the last typed argument, so "st" adds
     * both start and stop.
     */
    void addSubcommand(String subcommand, String[] args, List<String> list) {
        if (subcommand.startsWith(args[args.length - 1])) list.add(subcommand);
    }

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();
        // Opponent names are offered for start until a third argument is begun, and the sender's
        // own name is left out.
        if (args[0].equalsIgnoreCase("start") && args.length < 3) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player == sender) continue;
                list.add(player.getDisplayName());
            }
        }
        // Subcommand names are offered only while the first argument is still being typed.
        if (args.length < 2) {
            addSubcommand("start", args, list);
            addSubcommand("time", args, list);
            addSubcommand("stop", args, list);
        }
        return list;
    }

}
