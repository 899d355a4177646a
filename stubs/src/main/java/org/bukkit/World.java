// Stand-in for the Minecraft server: the one world, holding its item entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    /** A new list of the entities that are of one of the classes. */
    public Collection<Entity> getEntitiesByClasses(Class<?>... classes) {
        return entities.stream()
                       .filter(entity -> Arrays.stream(classes).anyMatch(type -> type.isInstance(entity)))
                       .collect(Collectors.toList());
    }

    /** Adds an item entity that holds a copy of the stack. */
    public Item dropItemNaturally(Location location, ItemStack item) {
        Item entity = new Item(this, location, item.clone());
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
