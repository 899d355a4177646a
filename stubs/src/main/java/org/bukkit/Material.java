// Stand-in for the Minecraft server: the item types, each with its max stack size.
package org.bukkit;

public enum Material {

    AIR(64), STONE(64), OAK_LOG(64), STICK(64), CRAFTING_TABLE(64), DIAMOND(64), IRON_INGOT(64),
    GOLD_INGOT(64), BREAD(64), ENDER_PEARL(16), EGG(16), DIAMOND_SWORD(1), BOW(1);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
