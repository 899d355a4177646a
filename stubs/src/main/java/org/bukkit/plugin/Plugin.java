// Stand-in for the Minecraft server: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
