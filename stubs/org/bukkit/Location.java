// Stand-in for Bukkit's Location: a place in the world.
package org.bukkit;

/**
 * No world, yaw or pitch, unlike Bukkit's Location.
 */
public record Location(double x, double y, double z) {
}
