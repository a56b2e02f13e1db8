/*
 * Rewrites every chat message before it is broadcast. Fixed trigger words (Boop, Blush, Dead, UwU,
 * Baa and their lowercase or longer forms) get a configured color prefix in front and a '&r' reset
 * after them. '&' and '&#rrggbb' codes in the whole message are then translated. The prefixes are
 * re-read from the config for each message.
 */
package me.jay.emotionalchat.messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jay.emotionalchat.EmotionalChat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class emotionsmessages implements Listener {
    /**
     * The initial values are replaced at the start of every chat event.
     */
    Plugin plugin = EmotionalChat.getPlugin(EmotionalChat.class);
    String Messageboop = plugin.getConfig().getString("Messageboop");
    String Messageblush = plugin.getConfig().getString("Messageblush");
    String Messagedead = plugin.getConfig().getString("Messagedead");
    String MessageUwU = plugin.getConfig().getString("MessageUwU");
    String Messagebaa = plugin.getConfig().getString("Messagebaaa");
    @EventHandler
    public void onMessageEvent(AsyncPlayerChatEvent e) {
        Messageboop = plugin.getConfig().getString("Messageboop");
        Messageblush = plugin.getConfig().getString("Messageblush");
        Messagedead = plugin.getConfig().getString("Messagedead");
        MessageUwU = plugin.getConfig().getString("MessageUwU");
        Messagebaa = plugin.getConfig().getString("Messagebaaa");
        String message = e.getMessage();
        // String.replace matches case-sensitively and literally, so 'BOOP' stays unchanged. With
        // Messageboop set to '&d', 'hi boop' becomes 'hi &dboop&r', which turns into colored text
        // after translation.
        message = message.replace("Boop", Messageboop + "Boop&r");
        message = message.replace("Blush", Messageblush + "Blush&r");
        message = message.replace("Dead", Messagedead + "Dead&r");
        message = message.replace("boop", Messageboop + "boop&r");
        message = message.replace("blush", Messageblush + "blush&r");
        message = message.replace("dead", Messagedead + "dead&r");
        message = message.replace("UwU", MessageUwU + "UwU&r");
        message = message.replace("uwu", MessageUwU + "uwu&r");
        // 'Baaa' is handled before 'Baa': the lookahead (?!a) stops 'Baa' from matching inside
        // 'Baaa', so the longer word is not wrapped twice.
        message = message.replace("Baaa", Messagebaa + "Baaa&r");
        // replaceAll treats '$' and '\' in the replacement as special, so quoteReplacement keeps a
        // config prefix containing them literal.
        message = message.replaceAll("Baa(?!a)", Matcher.quoteReplacement(Messagebaa + "Baa&r"));
        message = message.replaceAll("baa(?!a)", Matcher.quoteReplacement(Messagebaa + "baa&r"));
        message = message.replace("baaa", Messagebaa + "baaa&r");
        // Players can also type '&' color codes themselves, since the whole message is translated,
        // not only the inserted words.
        e.setMessage(Color(colorize(message)));
    }
    /**
     * Only hex digits match here, so text like '&#zzzzzz' stays as it is instead of reaching
     * ChatColor.of.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("&(#[0-9a-fA-F]{6})");
    public static String colorize(String message) {
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', message));
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, ChatColor.of(matcher.group(1)).toString());
        }
        return matcher.appendTail(buffer).toString();
    }
    private String Color(String s){
        s = org.bukkit.ChatColor.translateAlternateColorCodes('&',s);
        return s;
    }
}
