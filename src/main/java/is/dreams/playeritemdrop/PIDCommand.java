/*
 * Handles "/pid start" and "/pid stop", which start or stop the plugin's repeating drop task.
 * Whether the task is running is judged only by getBukkitTask() being non-null, which start() sets
 * and stop() clears.
 */
package is.dreams.playeritemdrop;

import is.dreams.core.util.CC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PIDCommand implements CommandExecutor {

    private final PIDPlugin pidPlugin;

    public PIDCommand(PIDPlugin pidPlugin) {
        this.pidPlugin = pidPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only the "pid" command is handled here. Returning false for any other name lets Bukkit
        // treat it as unhandled.
        if (!command.getName().equalsIgnoreCase("pid"))
            return false;

        // Any argument count other than one, or a word other than start or stop, falls through to
        // the usage lines at the end.
        if (args.length == 1) {

            if (args[0].equalsIgnoreCase("start")) {

                // A non-null task means a drop timer is already scheduled. Starting again would
                // schedule a second timer next to it, so the command refuses.
                if (pidPlugin.getBukkitTask() != null) {
                    sender.sendMessage(CC.green + "PlayerItemDrop is already started.");
                    return false;
                }

                pidPlugin.start();
                sender.sendMessage(CC.green + "PlayerItemDrop started.");
                return true;
            }

            if (args[0].equalsIgnoreCase("stop")) {

                if (pidPlugin.getBukkitTask() == null) {
                    sender.sendMessage(CC.green + "PlayerItemDrop isn't started.");
                    return false;
                }

                pidPlugin.stop();
                sender.sendMessage(CC.green + "PlayerItemDrop stopped.");
                return true;
            }
        }

        sender.sendMessage(CC.red + "Invalid usage. Please use:");
        sender.sendMessage(CC.red + "/pid start");
        sender.sendMessage(CC.red + "/pid stop");

        return false;
    }
}
