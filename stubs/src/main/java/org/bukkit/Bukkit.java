// Stand-in for the Minecraft server: the static entry to the one running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /** Sends the message to the console and to every online player; returns how many players got it. */
    public static int broadcastMessage(String message) {
        server.getConsoleSender().sendMessage(message);
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        return getOnlinePlayers().size();
    }
}
