// Stand-in for the Minecraft server: loads plugins/*.jar from its folder, enables them, then reads
// console lines. A plugin command runs as the console; the other words stand for what players do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final World world = new World();
    private final CommandSender console = message -> print(message);

    public Server(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Bukkit.setServer(server);

        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars)
            server.loadPlugin(jar);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
            server.handle(line);
    }

    /** Prints a message without its colour codes, as a console shows it. */
    public static void print(String message) {
        System.out.println(message.replaceAll("§.", ""));
    }

    /** Loads a plugin's jar (or classes folder) through its plugin.yml, and enables it. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }

        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        description.getCommandUsages().forEach((name, usage) -> commands.put(name.toLowerCase(), new PluginCommand(name, usage)));

        print("Enabling " + description.getName());
        // Bukkit calls a plugin's onLoad before enabling it; this loader goes straight to
        // onEnable.
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * An exact, case-sensitive lookup here; Bukkit matches player names ignoring case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public World getWorld() {
        return world;
    }

    public void schedule(BukkitTask task) {
        tasks.add(task);
    }

    /** Runs one console line, printing its outcome. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");

        try {
            switch (words[0]) {
                case "join":
                    players.put(words[1], new Player(words[1], world));
                    print(words[1] + " joined, UUID " + players.get(words[1]).getUniqueId());
                    return;
                case "tick":
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--)
                        new ArrayList<>(tasks).stream().filter(task -> !task.tick()).forEach(tasks::remove);
                    return;
                case "items":
                    world.getEntitiesByClasses(Item.class).forEach(item -> print(item.toString()));
                    return;
                case "pickup": case "drop": case "break": case "hunger": case "craft": case "heal":
                    if (!players.containsKey(words[1]))
                        throw new IllegalArgumentException(words[1] + " is not online");
                    act(players.get(words[1]), words);
                    return;
                default:
                    PluginCommand command = getPluginCommand(words[0]);
                    if (command == null)
                        print("Unknown command: " + line);
                    else
                        command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    /** The words that stand for what a player does: each fires its event, then acts on what the listeners left. */
    private void act(Player player, String[] words) {
        String name = player.getName();

        switch (words[0]) {
            case "pickup":
                Item item = (Item) world.getEntitiesByClasses(Item.class).stream()
                                        .filter(entity -> entity.getEntityId() == Integer.parseInt(words[2]))
                                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no item #" + words[2]));
                if (pluginManager.callEvent(new EntityPickupItemEvent(player, item)).isCancelled()) {
                    print(name + " can't pick up #" + item.getEntityId());
                    return;
                }
                item.remove();
                player.getInventory().add(item.getItemStack());
                print(name + " picked up " + item.getItemStack());
                return;
            case "drop":
                Item drop = world.dropItemNaturally(player.getLocation(), player.getInventory().remove(Integer.parseInt(words[2])));
                pluginManager.callEvent(new PlayerDropItemEvent(player, drop));
                print(name + " dropped " + drop);
                return;
            case "break":
                if (pluginManager.callEvent(new BlockBreakEvent()).isDropItems())
                    print(name + " broke " + words[2] + ", which dropped " + world.dropItemNaturally(player.getLocation(), new ItemStack(Material.valueOf(words[2]))));
                else
                    print(name + " broke " + words[2] + ", which dropped nothing");
                return;
            case "hunger":
                player.setFoodLevel(pluginManager.callEvent(new FoodLevelChangeEvent(player.getFoodLevel() - 1)).getFoodLevel());
                print(name + "'s food level is " + player.getFoodLevel());
                return;
            case "craft":
                ItemStack result = new ItemStack(Material.valueOf(words[2]));
                if (pluginManager.callEvent(new CraftItemEvent(() -> result)).isCancelled()) {
                    print(name + " can't craft " + result.getType());
                    return;
                }
                player.getInventory().add(result);
                print(name + " crafted " + result);
                return;
            case "heal":
                double amount = pluginManager.callEvent(new EntityRegainHealthEvent(player, Double.parseDouble(words[2]))).getAmount();
                // Health is capped at a fixed 20, where the server caps it at the player's max
                // health.
                player.setHealth(Math.min(20, player.getHealth() + amount));
                print(name + " healed " + amount + ", health " + player.getHealth());
        }
    }
}
