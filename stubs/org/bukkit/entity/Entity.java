// Stand-in for Bukkit's Entity: a thing of a type at a place.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private final EntityType type;
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void teleport(Entity entity) {
        location = entity.location;
    }

}
