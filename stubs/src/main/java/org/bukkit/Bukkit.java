// Stand-in for Bukkit's static server access (not the real Bukkit): the members EmotionalChat calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    /** The online player of that name, ignoring case, or null. */
    public static Player getPlayer(String name) {
        // Whole names only; Bukkit's getPlayer also matches a name prefix.
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
