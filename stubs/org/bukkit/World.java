// Stand-in for Bukkit's World: the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

    final List<Entity> entities = new ArrayList<>();

    /**
     * Returns the live list; Bukkit returns a new list.
     */
    public List<Entity> getEntities() {
        return entities;
    }

}
