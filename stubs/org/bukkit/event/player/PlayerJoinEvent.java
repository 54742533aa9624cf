// Stand-in for Bukkit's PlayerJoinEvent: a player joined the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerJoinEvent(Player getPlayer) {
}
