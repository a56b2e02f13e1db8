// Stand-in for Bukkit's ChatColor (not the real Bukkit): hands '&' codes on to bungeecord-chat's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * No constants, unlike Bukkit's ChatColor.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
