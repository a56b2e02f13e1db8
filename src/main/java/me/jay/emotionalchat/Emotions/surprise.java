/*
 * Handles the surprise command, in which a player names another online player. Both players get a
 * configured chat line, the target hears a sound, and players in the target's world see totem
 * particles around the target. The prefix, message text and error lines come from the plugin
 * config and are re-read on every run, so edits after a config reload take effect. colorize and
 * Color turn '&' codes and '&#rrggbb' hex codes into chat colors before anything is sent.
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

public class surprise implements CommandExecutor {
    /**
     * These config values are read once, when the executor is built; onCommand reads them again or
     * overwrites them before it uses them.
     */
    Plugin plugin = EmotionalChat.getPlugin(EmotionalChat.class);
    String playermessage = plugin.getConfig().getString("Playersurprise");
    List<String> errormessage = plugin.getConfig().getStringList("ErrorMessage");
    String prefix = plugin.getConfig().getString("PrefixValue");
    String targetmessage = plugin.getConfig().getString("Targetsurprise");
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Senders that are not players, such as the console, get no reply at all.
            if(sender instanceof Player) {
                Player player = (Player) sender;
                Particle particleChoice = Particle.TOTEM;
                if(command.getName().equalsIgnoreCase("surprise")) {
                    prefix = plugin.getConfig().getString("PrefixValue");
                    errormessage = plugin.getConfig().getStringList("ErrorMessage");
                    try {
                        // args[0] is the target name. An empty args array throws
                        // ArrayIndexOutOfBoundsException, and an offline name makes getPlayer
                        // return null, which throws NullPointerException at getName below. Both go
                        // to the catch, which sends the error lines instead.
                        Player target = Bukkit.getPlayer(args[0]);
                        // %target% becomes the target's name, so a configured 'Boo %target%' with
                        // target Alex gives 'Boo Alex'. A missing Playersurprise key also ends in
                        // the catch.
                        playermessage = plugin.getConfig().getString("Playersurprise").replace("%target%", target.getName());
                        player.sendMessage(Color(colorize(prefix + " " + playermessage)));
                        targetmessage = plugin.getConfig().getString("Targetsurprise").replace("%player%", player.getName());
                        target.sendMessage(Color(colorize(prefix + " " + targetmessage)));
                        // The sound is played only to the target, at volume 5 and pitch 10.
                        target.playSound(target.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 5, 10);
                        // Particles are sent to each player in the target's world rather than
                        // spawned into the world, so players in other worlds see none. Eight
                        // bursts of five give 40 particles per viewer, each burst spread by its
                        // own x, y and z offsets around the target's location.
                        for(Player p : target.getWorld().getPlayers()){
                            p.spawnParticle(particleChoice, target.getLocation(), 5,2,3,0);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,-1,3,0);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,1,2,0);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,-2,1,0);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,0,2,-2);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,0,2,-1);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,0,1,2);
                            p.spawnParticle(particleChoice, target.getLocation(), 5,0,2,1);
                        }
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                        for (String errors : errormessage) {
                            player.sendMessage(colorize(Color(errors)));
                        }
                    }
                }
            }
        // Returns true in every case, including failures and console senders, so the server never
        // prints the command's usage text.
        return true;}
    private static final Pattern HEX_PATTERN = Pattern.compile("&(#\\w{6})");
    /**
     * The '&' codes are translated first; '#' is not a code letter, so '&#' survives and the hex
     * pass turns, for example, '&#ff8800' into the color #ff8800. A group that is not valid hex
     * makes ChatColor.of throw IllegalArgumentException.
     */
    public static String colorize(String message) {
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', message));
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, ChatColor.of(matcher.group(1)).toString());
        }
        return matcher.appendTail(buffer).toString();
    }
    /**
     * Bukkit's '&' translation on its own. Sent messages go through colorize and then Color; error
     * lines go through Color and then colorize.
     */
    private String Color(String s){
        s = org.bukkit.ChatColor.translateAlternateColorCodes('&',s);
        return s;
    }
}
