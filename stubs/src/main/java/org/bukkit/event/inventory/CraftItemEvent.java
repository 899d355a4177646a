// Stand-in for the Minecraft server: a player crafts a recipe's result.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event {

    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe) {
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
