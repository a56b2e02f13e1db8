// Stand-in for Bukkit's Listener (not the real Bukkit).
package org.bukkit.event;

public interface Listener {
}
