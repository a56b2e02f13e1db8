// Stand-in for Bukkit's World (not the real Bukkit): a world, and the online players in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class World {
    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).toList();
    }
}
