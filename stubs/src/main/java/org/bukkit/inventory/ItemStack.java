// Stand-in for the Minecraft server: a stack of one material, with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null in this stub, unlike Bukkit, which gives null for air.
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        // Always true here, while Bukkit returns false when the meta cannot be applied.
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type);
        stack.amount = amount;
        stack.meta = meta.clone();
        return stack;
    }

    @Override
    public String toString() {
        return type + " x" + amount + ", meta " + meta.getPersistentDataContainer();
    }
}
