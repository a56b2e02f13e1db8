/*
 * Handles the cuddle command. The sender names an online target, and both receive a prefixed
 * message from the config with %target% or %player% filled in. The target hears the experience-orb
 * pickup sound, and heart particles are shown around the target to every player in its world. The
 * prefix, the error lines and the two message texts are loaded again from the config on each call,
 * so a reload shows up without new executors. Failed lookups, a missing argument and bad color
 * codes are all answered with the configured error lines.
 */
package me.jay.emotionalchat.Emotions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jay.emotionalchat.EmotionalChat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class cuddle implements CommandExecutor {
    /**
     * Looked up through JavaPlugin.getPlugin, so it resolves to the single loaded EmotionalChat
     * instance.
     */
    Plugin plugin = EmotionalChat.getPlugin(EmotionalChat.class);
    String playermessage = plugin.getConfig().getString("Playercuddle");
    List<String> errormessage = plugin.getConfig().getStringList("ErrorMessage");
    String prefix = plugin.getConfig().getString("PrefixValue");
    String targetmessage = plugin.getConfig().getString("Targetcuddle");



    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            Particle particleChoice=Particle.HEART;
            if (command.getName().equalsIgnoreCase("cuddle")) {
                // Refreshed per command so a config reload is honored.
                prefix = plugin.getConfig().getString("PrefixValue");
                errormessage = plugin.getConfig().getStringList("ErrorMessage");
                try {
                    // Having no argument throws ArrayIndexOutOfBoundsException; a name with no
                    // online player gives null, which fails at target.getName.
                    Player target = Bukkit.getPlayer(args[0]);
                    // With Playercuddle "You cuddle %target%" and target Sam, the sender sees
                    // prefix + " " + "You cuddle Sam"; a missing key makes getString return null
                    // and replace throws.
                    playermessage = plugin.getConfig().getString("Playercuddle").replace("%target%", target.getName());
                    player.sendMessage(Color(colorize(prefix + " " + playermessage)));
                    targetmessage = plugin.getConfig().getString("Targetcuddle").replace("%player%", player.getName());
                    target.sendMessage(Color(colorize(prefix + " " + targetmessage)));
                    // The sound is played only for the target, at volume 5 and pitch 5.
                    target.playSound(target.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 5, 5);
                    // Each viewer in the target's world receives eight bursts of five hearts, 40
                    // in all, spread by a different offset per axis.
                    for(Player p : target.getWorld().getPlayers()) {
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 2d, 3d, 0d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, -1d, 3d, 0d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 1d, 2d, 0d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, -2d, 1d, 0d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 0d, 2d, -2d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 0d, 2d, -1d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 0d, 1d, 2d);
                        p.spawnParticle(particleChoice, target.getLocation(), 5, 0d, 2d, 1d);
                    }
                } catch (NullPointerException|ArrayIndexOutOfBoundsException|IllegalArgumentException ignored) {
                    for(String errors : errormessage) { player.sendMessage(colorize(Color(errors)));
                    }
                }
            }
        }
        return true;
    }

    private static final Pattern HEX_PATTERN = Pattern.compile("&(#\\w{6})");
    /**
     * Translation runs before the hex search because "&#" is untouched by it, while "&c" style
     * codes become section-sign codes; e.g. "&#00ff00&lHey" ends as green bold "Hey".
     */
    public static String colorize(String message) {
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', message));
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // ChatColor.of throws IllegalArgumentException on a six-word-character match that is
            // not valid hex, which the catch above reports.
            matcher.appendReplacement(buffer, net.md_5.bungee.api.ChatColor.of(matcher.group(1)).toString());
        }
        return matcher.appendTail(buffer).toString();
    }



    /**
     * Bukkit's legacy & translation only; colorize is the method that adds hex support.
     */
    private String Color(String s){
        s = org.bukkit.ChatColor.translateAlternateColorCodes('&', s);
        return s;
    }
}
