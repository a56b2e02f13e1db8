// Stand-in for Bukkit's Plugin (not the real Bukkit).
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();
}
