/*
 * Repeating task that counts down once per run and then gives every online player a drop. For each
 * player it removes that player's tagged items still lying in their world, then spawns 100 full
 * stacks of one random material at their location, each tagged with their UUID.
 */
package is.dreams.playeritemdrop;

import is.dreams.core.util.CC;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class PIDRunnable extends BukkitRunnable {

    private final PIDPlugin pidPlugin;
    /**
     * The post-decrement compares the old value, so runs with values 20 down to 1 return early and
     * the 21st run drops. With the one-second period set by start(), the first drop comes after
     * about 21 seconds.
     */
    private int seconds = 20;

    public PIDRunnable(PIDPlugin pidPlugin) {
        this.pidPlugin = pidPlugin;
    }

    @Override
    public void run() {
        if (seconds-- != 0)
            return;

        drop();
    }

    /**
     * After a drop the counter is set to 120, so the next drop comes on the 121st run, about every
     * 121 seconds. Calling drop() directly also resets the countdown.
     */
    public void drop() {

        Bukkit.broadcastMessage(CC.bGold + CC.bArrow + " ITEM DROP HAS ARRIVED!");


        for (Player player : Bukkit.getOnlinePlayers()) {
            dropItems(player);
        }

        //Next drop in 2 minutes.
        seconds = 60 * 2;
    }


    private void dropItems(Player player) {

        Material material = pidPlugin.getRandomMaterial();

        ItemStack itemStack = new ItemStack(material);

        // The amount is the material's maximum stack size, for example 64 for most blocks and 1
        // for tools.
        itemStack.setAmount(itemStack.getMaxStackSize());

        try {

            // Converts to the server's internal stack. isEmpty is true when the material gives no
            // real item, and then another random material is picked by calling this method again.
            // Any exception is only printed, and the drop goes ahead.
            net.minecraft.server.v1_16_R3.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);

            if (nmsItemStack.isEmpty()) {
                pidPlugin.getLogger().info("Air would have been dropped, redoing: " + material.name());
                dropItems(player);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only item entities in the player's current world carrying this player's UUID are
        // removed. Leftovers from an earlier drop in another world stay.
        player.getWorld().getEntitiesByClasses(Item.class)
                .stream()
                .map(entity -> (Item) entity)
                .forEach(droppedItem -> {
                    String playerUUID = droppedItem.getPersistentDataContainer().get(pidPlugin.getNamespacedKey(), PersistentDataType.STRING);

                    if (playerUUID != null && player.getUniqueId().toString().equals(playerUUID)) {
                        droppedItem.remove();
                    }
                });

        pidPlugin.getLogger().info("Dropping " + material.name() + " for player " + player.getName());

        // Spawns 100 separate item entities, each holding a full stack, so 64 per stack gives 6400
        // items. Each entity is tagged so onPlayerPickup lets only this player collect it.
        for (int x = 0; x < 100; x++) {
            Item item = player.getWorld().dropItemNaturally(player.getLocation(), itemStack);

            PersistentDataContainer dataContainer = item.getPersistentDataContainer();
            dataContainer.set(pidPlugin.getNamespacedKey(), PersistentDataType.STRING, player.getUniqueId().toString());
        }
    }
}
