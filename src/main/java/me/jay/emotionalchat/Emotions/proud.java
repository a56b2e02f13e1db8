/*
 * Runs the proud command for a player. The sender and the named online target each get a prefixed
 * line built from config templates, the target hears a sound, and every player in the target's
 * world sees red-to-white dust around the target. The config strings sit in instance fields that
 * each call overwrites before use. A missing argument, an offline target, a missing message key or
 * a bad hex code instead sends the sender every ErrorMessage line.
 */
package me.jay.emotionalchat.Emotions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jay.emotionalchat.EmotionalChat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class proud implements CommandExecutor {
    /**
     * These initializers read the config once, when the executor is built. onCommand re-reads the
     * same keys on every call, so the currently loaded config is always used.
     */
    Plugin plugin = EmotionalChat.getPlugin(EmotionalChat.class);
    String playermessage = plugin.getConfig().getString("Playerproud");
    List<String> errormessage = plugin.getConfig().getStringList("ErrorMessage");
    String prefix = plugin.getConfig().getString("PrefixValue");
    String targetmessage = plugin.getConfig().getString("Targetproud");
    /**
     * Always returns true, so Bukkit never prints the usage text. Console senders and other
     * command names get no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;

            // Dust fading from red to white at size 1, which is the data type
            // DUST_COLOR_TRANSITION requires.
            Particle.DustTransition dustTransition = new Particle.DustTransition(Color.fromRGB(255,0,0), Color.fromRGB(255,255,255), 1);
            Particle particleChoice = Particle.DUST_COLOR_TRANSITION;
            if (command.getName().equalsIgnoreCase("proud")) {
                prefix = plugin.getConfig().getString("PrefixValue");
                errormessage = plugin.getConfig().getStringList("ErrorMessage");
                try {
                    // With no argument this throws ArrayIndexOutOfBoundsException. A name matching
                    // no online player yields null, which then fails at target.getName(). Both
                    // cases reach the catch.
                    Player target = Bukkit.getPlayer(args[0]);
                    playermessage = plugin.getConfig().getString("Playerproud").replace("%target%", target.getName());
                    player.sendMessage(Color(colorize(prefix +" " + playermessage)));

                    // Built and sent only after the sender's line, so a missing Targetproud key
                    // still leaves the sender's message delivered before the error lines.
                    targetmessage = plugin.getConfig().getString("Targetproud").replace("%player%", player.getName());
                    target.sendMessage(Color(colorize(prefix +" " + targetmessage)));

                    target.playSound(target.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_PLACE, 5, 10);

                    // Player.spawnParticle is shown only to that player, hence the loop over the
                    // target's world. Each call places 10 particles at the target, scattered
                    // randomly within the three offsets per axis.
                    for(Player p : target.getWorld().getPlayers()) {
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 2, 3, 0,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, -1, 3, 0,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 1, 2, 0,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, -2, 1, 0,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 0, 2, -2,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 0, 2, -1,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 0, 1, 2,
                                dustTransition);
                        p.spawnParticle(particleChoice, target.getLocation(), 10, 0, 2, 1,
                                dustTransition);
                    }
                }
                catch (NullPointerException | ArrayIndexOutOfBoundsException | IllegalArgumentException e){
                    for(String errors : errormessage) {
                        player.sendMessage(colorize(Color(errors)));
                    }
                }
            }
        }
        return true;
    }
    private static final Pattern HEX_PATTERN = Pattern.compile("&(#\\w{6})");

    /**
     * Translates & codes first. &# survives that step because # is no legacy code, so the pattern
     * then swaps each &#RRGGBB for Bungee's hex colour string. For example, "&aHi &#ff8800!"
     * becomes green "Hi " and then "!" in #ff8800. A match that is not valid hex makes
     * ChatColor.of throw IllegalArgumentException, which onCommand catches.
     */
    public static String colorize(String message) {
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', message));
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(buffer, net.md_5.bungee.api.ChatColor.of(matcher.group(1)).toString());
        }

        return matcher.appendTail(buffer).toString();

    }
    private String Color(String s) {
        s = org.bukkit.ChatColor.translateAlternateColorCodes('&', s);
        return s;
    }
}
