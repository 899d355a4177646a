// Stand-in for the Minecraft server: runs a plugin's command; false asks for the usage to be sent.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
