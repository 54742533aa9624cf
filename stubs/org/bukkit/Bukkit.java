// Stand-in for Bukkit's static entry to the server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Only prints, unlike Bukkit, which also messages online players.
     */
    public static void broadcastMessage(String message) {
        System.out.println(message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static List<World> getWorlds() {
        return List.of(server.world);
    }

}
