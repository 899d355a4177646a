// Stand-in for the Minecraft server: the meta of a stack, holding persistent data.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private PersistentDataContainer container = new PersistentDataContainer();

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta meta = new ItemMeta();
        meta.container = new PersistentDataContainer(container);
        return meta;
    }
}
