// Stand-in for Bukkit's Player: a named entity with health, food and items.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final String name;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private final List<String> inventory = new ArrayList<>();

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * No range check here, unlike Bukkit, which throws IllegalArgumentException for health below 0
     * or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public List<String> getInventory() {
        return inventory;
    }

    public String toString() {
        return name + " at " + getLocation() + ", health " + health + ", food " + foodLevel
                + ", saturation " + saturation + ", inventory " + inventory;
    }

}
