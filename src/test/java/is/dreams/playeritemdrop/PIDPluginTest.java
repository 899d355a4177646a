/*
 * Drives the PlayerItemDrop plugin end to end: each test builds a server on a temporary folder,
 * enables the plugin from target/classes, feeds it console lines and checks the printed output,
 * the world's item entities and the plugin's state. run captures System.out because the server
 * prints every outcome there.
 */
package is.dreams.playeritemdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in on the stand-in server, fed console lines as a person at its console would.
 */
public class PIDPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;

    /** Starts a server in the folder and enables the plug-in from the build's classes, as it does a jar in plugins/. */
    private void enable() throws Exception {
        // A fresh server on each call, but in the same folder, so a second enable sees the files
        // the first one wrote.
        server = new Server(folder.getRoot());
        Bukkit.setServer(server);
        // The loader asks the test's class loader first, and target/classes is on the test class
        // path, so the plugin's classes are the very ones the test refers to and getInstance gives
        // the enabled plugin.
        server.loadPlugin(new File("target/classes"));
    }

    /** What the console lines print. */
    private String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines)
                server.handle(line);
        } finally {
            System.setOut(out);
        }
        // Line ends become \n so the expected strings match on every platform.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    private File materials() {
        return new File(folder.getRoot(), "plugins/PlayerItemDrop/materials.txt");
    }

    private List<Item> items() {
        return server.getWorld().getEntitiesByClasses(Item.class).stream().map(entity -> (Item) entity).collect(Collectors.toList());
    }

    private static String owner(ItemStack itemStack) {
        // The owner tag is the player's UUID as a string, stored on the stack's meta under the
        // plugin's key.
        return itemStack.getItemMeta().getPersistentDataContainer().get(PIDPlugin.getInstance().getNamespacedKey(), PersistentDataType.STRING);
    }

    /** Runs the timer to its first drop and has the player pick up one of their own items. */
    private Player pickUpOwnItem(String name) {
        // The first drop comes at tick 401, the fewest ticks that give the player items.
        run("join " + name, "pid start", "tick 401");
        Player player = server.getPlayer(name);
        Item item = items().stream().filter(each -> PIDPlugin.getInstance().canPickUp(each, player)).findFirst().get();
        run("pickup " + name + " " + item.getEntityId());
        return player;
    }

    @Test
    public void enableWritesTheBundledListThenReadsTheEditedFileUpToItsFirstNonMaterial() throws Exception {
        enable();
        // With no materials file yet, enabling writes the bundled copy byte for byte.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/materials.txt"))),
                new String(Files.readAllBytes(materials().toPath())));

        Files.write(materials().toPath(), "BREAD\nbread\nDIAMOND\n".getBytes());
        enable();
        // Were DIAMOND read too and both drawn evenly, fifty BREADs in a row would have chance
        // 2^-50, so the lower-case bread line must end the list.
        for (int draw = 0; draw < 50; draw++)
            assertEquals(Material.BREAD, PIDPlugin.getInstance().getRandomMaterial());
    }

    @Test
    public void startSchedulesOneTimerAndASecondStartSaysSo() throws Exception {
        enable();
        assertEquals("PlayerItemDrop started.\nPlayerItemDrop is already started.\n/pid <start|stop>\n",
                run("pid start", "pid start"));
        // Colour codes are stripped on print, and with no players online the broadcast prints
        // once.
        assertEquals("» ITEM DROP HAS ARRIVED!\n", run("tick 401"));
    }

    @Test
    public void stopCancelsTheTimerAndSaysWhenItIsNotStarted() throws Exception {
        enable();
        assertEquals("PlayerItemDrop isn't started.\n/pid <start|stop>\n", run("pid stop"));
        assertEquals("PlayerItemDrop started.\nPlayerItemDrop stopped.\n", run("pid start", "pid stop"));
        // After stop the timer no longer runs, so 401 ticks bring no broadcast.
        assertEquals("", run("tick 401"));
        assertNull(PIDPlugin.getInstance().getBukkitTask());
    }

    @Test
    public void noOrAnotherWordGivesTheUsage() throws Exception {
        enable();
        String usage = "Invalid usage. Please use:\n/pid start\n/pid stop\n/pid <start|stop>\n";
        assertEquals(usage + usage, run("pid", "pid go"));
    }

    @Test
    public void theTimerDropsAHundredFullStacksPerPlayerOnItsTwentyFirstRunRerollingAir() throws Exception {
        materials().getParentFile().mkdirs();
        // Nine AIR lines then DIAMOND: every item coming out DIAMOND shows that AIR draws are
        // drawn again.
        Files.write(materials().toPath(), String.join("\n", Collections.nCopies(9, "AIR")).concat("\nDIAMOND\n").getBytes());
        enable();

        run("join Alice", "join Bob", "pid start", "tick 400");
        assertTrue(items().isEmpty());

        run("tick 1");
        List<Item> first = items();
        // Two players times 100 stacks each, every stack at DIAMOND's maximum of 64.
        assertEquals(200, first.size());
        for (Player player : server.getOnlinePlayers())
            assertEquals(100, first.stream().filter(item -> PIDPlugin.getInstance().canPickUp(item, player)).count());
        assertTrue(first.stream().allMatch(item -> item.getItemStack().getType() == Material.DIAMOND && item.getItemStack().getAmount() == 64));

        // The next drop lands 2420 ticks after the first, at tick 2821; until then the first items
        // stay.
        run("tick 2419");
        assertEquals(first, items());
        run("tick 1");
        assertEquals(200, items().size());
        // Still 200 and none shared: the new drop replaces the earlier items.
        assertTrue(Collections.disjoint(first, items()));
    }

    @Test
    public void onlyTheOwnerPicksUpATaggedItemAndItsStackIsTaggedForThem() throws Exception {
        enable();
        run("join Bob");
        Player alice = pickUpOwnItem("Alice");
        assertEquals(alice.getUniqueId().toString(), owner(alice.getInventory().get(0)));

        Item aliceItem = items().stream().filter(item -> PIDPlugin.getInstance().canPickUp(item, alice)).findFirst().get();
        assertEquals("Bob can't pick up #" + aliceItem.getEntityId() + "\n", run("pickup Bob " + aliceItem.getEntityId()));

        // Index 1 because index 0 holds the stack Alice picked up; the crafted stick has no owner
        // tag, so Bob may take it.
        run("craft Alice STICK", "drop Alice 1");
        // The world appends each new entity, so the last item is the newest drop.
        Item stick = items().get(items().size() - 1);
        run("pickup Bob " + stick.getEntityId());
        assertEquals(Material.STICK, server.getPlayer("Bob").getInventory().get(0).getType());
    }

    @Test
    public void droppingAStackTaggedForThePlayerTagsTheItem() throws Exception {
        enable();
        Player alice = pickUpOwnItem("Alice");
        // Index 0 is the tagged stack; the entity dropped from it carries Alice as owner.
        run("drop Alice 0");
        assertTrue(PIDPlugin.getInstance().canPickUp(items().get(items().size() - 1), alice));
    }

    @Test
    public void breakingABlockDropsNothing() throws Exception {
        enable();
        run("join Alice", "break Alice STONE");
        assertTrue(items().isEmpty());
    }

    @Test
    public void foodLevelStaysAtTwenty() throws Exception {
        enable();
        run("join Alice", "hunger Alice");
        assertEquals(20, server.getPlayer("Alice").getFoodLevel());
    }

    @Test
    public void craftingAListedMaterialIsCancelled() throws Exception {
        enable();
        run("join Alice", "craft Alice DIAMOND", "craft Alice STICK");
        List<ItemStack> inventory = server.getPlayer("Alice").getInventory();
        assertEquals(1, inventory.size());
        assertEquals(Material.STICK, inventory.get(0).getType());
    }

    @Test
    public void playersHealThreeQuartersOfTheAmount() throws Exception {
        enable();
        run("join Alice");
        Player alice = server.getPlayer("Alice");
        alice.setHealth(10);
        run("heal Alice 4");
        // 10 plus three quarters of 4 gives 13.
        assertEquals(13.0, alice.getHealth(), 0);
    }
}
