// Stand-in for the Minecraft server: its native stack, empty for AIR or an amount below 1.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Material;

public final class ItemStack {

    private final Material type;
    private final int count;

    public ItemStack(Material type, int count) {
        this.type = type;
        this.count = count;
    }

    public boolean isEmpty() {
        return type == Material.AIR || count < 1;
    }
}
