// Stand-in for the Minecraft server: an online player, with food level, health and an inventory.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final List<ItemStack> inventory = new ArrayList<>();
    private int foodLevel = 20;
    private double health = 20;

    public Player(String name, World world) {
        super(world, world.getSpawnLocation());
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[" + name + "] " + message);
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Any value is kept; Bukkit throws IllegalArgumentException for health below 0 or above the
     * max health.
     */
    public void setHealth(double health) {
        this.health = health;
    }
}
