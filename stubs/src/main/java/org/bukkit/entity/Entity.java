// Stand-in for the Minecraft server: something in the world, with an id, a UUID and persistent data.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private static int lastId;

    private final int id = ++lastId;
    private final UUID uniqueId = UUID.randomUUID();
    private final PersistentDataContainer container = new PersistentDataContainer();
    private final World world;
    private final Location location;

    public Entity(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * Removes the entity from the world's list at once; Bukkit's remove also leaves isValid false
     * afterwards.
     */
    public void remove() {
        world.removeEntity(this);
    }
}
