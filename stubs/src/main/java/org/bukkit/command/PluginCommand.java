// Stand-in for the Minecraft server: a command from a plugin.yml, run by the plugin's executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender also gets the usage, "<command>" standing for the label. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor.onCommand(sender, this, label, args))
            return true;

        if (!usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n"))
                sender.sendMessage(line);
        }
        return false;
    }
}
