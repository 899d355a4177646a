// Stand-in for the Minecraft server: a recipe, known by what it makes.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
