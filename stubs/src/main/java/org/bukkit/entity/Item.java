// Stand-in for the Minecraft server: a stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack itemStack;

    public Item(World world, Location location, ItemStack itemStack) {
        super(world, location);
        this.itemStack = itemStack;
    }

    /** The entity's own stack, not a copy: changes to it stay on the entity. */
    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public String toString() {
        return "#" + getEntityId() + " " + itemStack + ", entity " + getPersistentDataContainer();
    }
}
