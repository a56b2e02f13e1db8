/*
 * Handles the emotionlist command by sending the calling player each line of the EmotionList
 * config list, passed first through Color and then through colorize. Senders that are not players
 * get nothing.
 */
package me.jay.emotionalchat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EmotionList implements CommandExecutor {

    /**
     * Fetched when the executor is built; the config is read through it again on every command.
     */
    Plugin plugin = EmotionalChat.getPlugin(EmotionalChat.class);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (command.getName().equalsIgnoreCase("emotionlist")) {
                for (String line : plugin.getConfig().getStringList("EmotionList")) {
                    player.sendMessage(colorize(Color(line)));
                }
            }
        }
        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }
    private static final Pattern HEX_PATTERN = Pattern.compile("&(#\\w{6})");

    // Translates '&' color codes and "&#rrggbb" hex colors
    public static String colorize(String message){
        // '#' is not a color code character, so "&#rrggbb" sequences survive this translation and
        // are then replaced by the hex pattern pass.
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', message));
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, ChatColor.of(matcher.group(1)).toString());
        }
        return matcher.appendTail(buffer).toString();
    }
    private String Color(String s) {
        s = org.bukkit.ChatColor.translateAlternateColorCodes('&', s);
        return s;
    }
}
