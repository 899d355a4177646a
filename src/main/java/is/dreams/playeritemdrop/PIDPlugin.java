/*
 * Plugin entry point that loads the list of drop materials on enable, registers the "pid" command
 * and this class as an event listener. It starts or stops a PIDRunnable timer on request. Drop
 * items are tagged with an owner's UUID under one namespaced key, and the pickup and drop handlers
 * use that tag so only the owner can take a tagged item. Other handlers switch off block drops,
 * keep hunger full, block crafting of listed materials and cut player healing.
 */
package is.dreams.playeritemdrop;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class PIDPlugin extends JavaPlugin implements Listener {

    /**
     * Set in onEnable and null before it runs.
     */
    private static PIDPlugin instance;

    private PIDRunnable pidRunnable;
    private BukkitTask bukkitTask;
    private Random random;
    private ArrayList<Material> materials;

    private NamespacedKey namespacedKey;

    public PIDRunnable getPidRunnable() {
        return pidRunnable;
    }

    @Override
    public void onEnable() {

        instance = this;

        random = new Random();
        materials = new ArrayList<>();

        // Requires a "pid" command to be declared in the plugin descriptor so that getCommand can
        // find it.
        getCommand("pid").setExecutor(new PIDCommand(this));
        Bukkit.getPluginManager().registerEvents(this, this);

        // Makes the data folder first so that createNewFile in writeMaterialsToText has a parent
        // directory to create materials.txt in.
        getDataFolder().mkdirs();

        //Get the materials into the text document
        // If both sources yield nothing, materials stays empty and getRandomMaterial throws.
        materials.addAll(writeMaterialsToText());

        // The key is "PID" in this plugin's namespace. The same key tags item entities and item
        // meta in the handlers and in PIDRunnable.
        namespacedKey = new NamespacedKey(this, "PID");
    }

    public NamespacedKey getNamespacedKey() {
        return namespacedKey;
    }

    /**
     * Always reads the bundled list first. On the first run it writes that list to materials.txt
     * in the data folder and returns it. On later runs it throws the bundled list away and returns
     * what the data file contains instead, so edits to that file take effect on the next enable.
     */
    private List<Material> writeMaterialsToText() {

        List<Material> savedM = retrieveMaterials();

        //Insert into file
        try {
            File materialsFile = new File(getDataFolder() + "/materials.txt");
            // createNewFile returns true only when the file did not exist yet, which marks the
            // first run.
            if (materialsFile.createNewFile()) {
                getLogger().info("Created file: " + materialsFile.getName());

                try {
                    FileWriter fileWriter = new FileWriter(materialsFile);

                    for (Material material : savedM) {
                        fileWriter.write(material.name() + "\n");
                    }

                    fileWriter.close();
                } catch (IOException e) {
                    getLogger().info("An error occurred.");
                    e.printStackTrace();
                }

            } else {
                getLogger().info("File already exists.");

                //Read the file
                savedM.clear();

                // Material.valueOf needs the exact enum name, so "stone" fails while "STONE"
                // works. Reading stops at the first line that fails, keeping the materials read
                // before it.
                try (BufferedReader br = new BufferedReader(new FileReader(materialsFile))) {

                    for (String line = br.readLine(); line != null; line = br.readLine()) {

                        Material material;

                        try {
                            material = Material.valueOf(line);
                        } catch (IllegalArgumentException ignored) {
                            System.out.println(line + " isn't a material!");
                            break;
                        }

                        savedM.add(material);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }

        return savedM;
    }

    private List<Material> retrieveMaterials() {

        //Retrieve a list of the materials from the resources

        ArrayList<Material> savedM = new ArrayList<>();

        try {

            // The leading slash resolves materials.txt from the root of the plugin jar's
            // classpath, not from the data folder.
            InputStream inputStream = PIDPlugin.class.getResourceAsStream("/materials.txt");

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamReader);

            //Read file
            String line;
            // Same rule as the data-file reader: stop at the first line that is not an exact
            // Material name.
            while ((line = br.readLine()) != null) {

                Material material;
                try {
                    material = Material.valueOf(line);
                } catch (IllegalArgumentException ignored) {
                    System.out.println(line + " isn't a material!");
                    break;
                }
                System.out.println("Added: " + line);

                savedM.add(material);
            }

            br.close();
            inputStreamReader.close();
            inputStream.close();

            return savedM;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return savedM;
    }

    public static PIDPlugin getInstance() {
        return instance;
    }

    public BukkitTask getBukkitTask() {
        return bukkitTask;
    }

    /**
     * Creates a fresh runnable each time, so its countdown starts again from its initial value.
     * The task runs at once and then every 20 ticks, which is about one second at the normal tick
     * rate.
     */
    public void start() {

        pidRunnable = new PIDRunnable(this);
        bukkitTask = pidRunnable.runTaskTimer(this, 0, 20);
    }

    /**
     * Cancels the timer and clears both references. That makes getBukkitTask() null, which
     * PIDCommand reads as "not started".
     */
    public void stop() {

        if (bukkitTask != null) {
            bukkitTask.cancel();
            bukkitTask = null;
        }

        pidRunnable = null;
    }

    /**
     * Picks a uniform index from 0 to size minus one.
     */
    public Material getRandomMaterial() {
        return materials.get(random.nextInt(materials.size()));
    }

    /**
     * Items without the tag are left alone and anyone may pick them up. Tagged items may only be
     * picked up by the player whose UUID matches.
     */
    @EventHandler
    public void onPlayerPickup(EntityPickupItemEvent event) {

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        Item item = event.getItem();

        String playerUUID = item.getPersistentDataContainer().get(namespacedKey, PersistentDataType.STRING);

        if (playerUUID == null)
            return;

        // On an allowed pickup, the owner's UUID is copied onto the stack's item meta, so the
        // stack keeps its owner inside the inventory. onDrop reads that meta to tag the item
        // entity again when it is dropped.
        if (canPickUp(item, player)) {

            ItemStack itemStack = event.getItem().getItemStack();
            ItemMeta itemMeta = itemStack.getItemMeta();

            PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
            dataContainer.set(getNamespacedKey(), PersistentDataType.STRING, player.getUniqueId().toString());

            itemStack.setItemMeta(itemMeta);

            return;
        }

        // Cancelling leaves the item on the ground for its owner.
        event.setCancelled(true);
    }

    /**
     * If the dropped stack's meta carries the dropping player's own UUID, the new item entity is
     * tagged too, so only that player can pick it back up. Stacks with no tag or another player's
     * tag drop untagged, and anyone can pick them up.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {

        Player player = event.getPlayer();

        String playerUUIDItemMeta = event.getItemDrop().getItemStack()
                                         .getItemMeta()
                                         .getPersistentDataContainer()
                                         .get(namespacedKey , PersistentDataType.STRING);

        if (playerUUIDItemMeta == null ||
                !playerUUIDItemMeta.equals(player.getUniqueId().toString()))
            return;

        event.getItemDrop()
             .getPersistentDataContainer()
             .set(namespacedKey, PersistentDataType.STRING, player.getUniqueId().toString());

    }

    /**
     * Compares against the entity's container, not the stack's meta, so an entity with no tag
     * always returns false.
     */
    public boolean canPickUp(Item item, Player player) {

        String playerUUID = item.getPersistentDataContainer().get(namespacedKey, PersistentDataType.STRING);

        return playerUUID != null && playerUUID.equals(player.getUniqueId().toString());
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Broken blocks drop no items at all.
        event.setDropItems(false);
    }

    @EventHandler
    public void onHungerEat(FoodLevelChangeEvent event) {
        // Every food level change is overridden to 20, keeping hunger full.
        event.setFoodLevel(20);
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {

        // Crafting any material on the drop list is cancelled, checked against the recipe's result
        // type.
        if (materials.contains(event.getRecipe().getResult().getType())) {
             event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerRegainHealth(EntityRegainHealthEvent event) {

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // Player healing is scaled to three quarters, so a 4.0 regain becomes 3.0. Other entities
        // heal normally.
        event.setAmount(event.getAmount() * .75);
    }

}
