// Stand-in for Bukkit's CommandSender (not the real Bukkit).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
