// Stand-in for Bukkit's World (not the real Bukkit): a world by name, and the online players in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).toList();
    }

    @Override
    public String toString() {
        return name;
    }
}
