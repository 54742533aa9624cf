// Stand-in for Bukkit's EntityType: the kinds of entity the server has.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ENDER_PEARL
}
