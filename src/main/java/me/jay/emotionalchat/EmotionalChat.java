/*
 * Acts as the plugin's entry point. When enabled it prints a colored banner, binds each emotion
 * command name to a new executor instance and registers the chat-message listener. It then writes
 * the default config file. The executors read the config in their field initializers, so they are
 * built here, once the plugin instance exists. The reload command is handled by this class's own
 * onCommand, and the executors fetch their texts again on every use, so a reload reaches them
 * without rebuilding them.
 */
package me.jay.emotionalchat;

import me.jay.emotionalchat.Emotions.baa;
import me.jay.emotionalchat.Emotions.bite;
import me.jay.emotionalchat.Emotions.blush;
import me.jay.emotionalchat.Emotions.boop;
import me.jay.emotionalchat.Emotions.brr;
import me.jay.emotionalchat.Emotions.cry;
import me.jay.emotionalchat.Emotions.cuddle;
import me.jay.emotionalchat.Emotions.dead;
import me.jay.emotionalchat.Emotions.growl;
import me.jay.emotionalchat.Emotions.handhold;
import me.jay.emotionalchat.Emotions.hug;
import me.jay.emotionalchat.Emotions.kiss;
import me.jay.emotionalchat.Emotions.lick;
import me.jay.emotionalchat.Emotions.makeout;
import me.jay.emotionalchat.Emotions.murder;
import me.jay.emotionalchat.Emotions.poke;
import me.jay.emotionalchat.Emotions.proud;
import me.jay.emotionalchat.Emotions.punch;
import me.jay.emotionalchat.Emotions.rawr;
import me.jay.emotionalchat.Emotions.slap;
import me.jay.emotionalchat.Emotions.smile;
import me.jay.emotionalchat.Emotions.spain;
import me.jay.emotionalchat.Emotions.stab;
import me.jay.emotionalchat.Emotions.stalk;
import me.jay.emotionalchat.Emotions.stare;
import me.jay.emotionalchat.Emotions.surprise;
import me.jay.emotionalchat.Emotions.tired;
import me.jay.emotionalchat.Emotions.twerk;
import me.jay.emotionalchat.Emotions.yeet;
import me.jay.emotionalchat.messages.emotionsmessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class EmotionalChat extends JavaPlugin {

    @Override
    public void onEnable() {
        // The banner goes through Color first, so its & codes become section-sign color codes
        // before it is printed to standard output.
        System.out.println(Color("&f&m-+-------------------------------------+-\n"+
                "&c   [EmotionalChat] Plugin Startup logic.\n" +
                "&f&m-+-------------------------------------+-"));






        // getCommand returns null for a name that plugin.yml does not declare, and setExecutor
        // would then throw and stop the enable, so every name bound here must be declared there.
        getCommand("emotionlist").setExecutor(new EmotionList());

        //<editor-fold desc="Emotion Commands">
        getCommand("boop").setExecutor(new boop());
        getCommand("blush").setExecutor(new blush());
        getCommand("bite").setExecutor(new bite());
        getCommand("cuddle").setExecutor(new cuddle());
        getCommand("dead").setExecutor(new dead());
        getCommand("hug").setExecutor(new hug());
        getCommand("yeet").setExecutor(new yeet());
        getCommand("kiss").setExecutor(new kiss());
        // The reload command is bound to this plugin object, so it is answered by the onCommand
        // method below and not by a separate executor.
        getCommand("Emotionsreload").setExecutor(this);
        getCommand("lick").setExecutor(new lick());
        getCommand("makeout").setExecutor(new makeout());
        getCommand("murder").setExecutor(new murder());
        getCommand("punch").setExecutor(new punch());
        getCommand("slap").setExecutor(new slap());
        getCommand("smile").setExecutor(new smile());
        getCommand("stab").setExecutor(new stab());
        getCommand("stalk").setExecutor(new stalk());
        getCommand("stare").setExecutor(new stare());
        getCommand("tired").setExecutor(new tired());
        getCommand("twerk").setExecutor(new twerk());
        getCommand("cry").setExecutor(new cry());
        //</editor-fold>



        //<editor-fold desc="Emotions Messages Listener">
        getServer().getPluginManager().registerEvents(new emotionsmessages(), this);
        //</editor-fold>




        //<editor-fold desc="CustomEmotions">
        getCommand("baa").setExecutor(new baa());
        // The same pattern as above: one executor instance per command, each holding its own
        // config-derived fields.
        getCommand("rawr").setExecutor(new rawr());
        getCommand("growl").setExecutor(new growl());
        getCommand("proud").setExecutor(new proud());
        getCommand("surprise").setExecutor(new surprise());
        getCommand("poke").setExecutor(new poke());
        getCommand("brr").setExecutor(new brr());
        getCommand("spain").setExecutor(new spain());
        getCommand("handhold").setExecutor(new handhold());




        getConfig().options().copyDefaults();
        // Writes the bundled config.yml into the data folder only if no file is there yet, so
        // existing edits are kept.
        saveDefaultConfig();
    }



    /**
     * Translates only the legacy & codes, e.g. "&cHi" becomes the red section-sign code followed
     * by "Hi"; hex colors are not handled here.
     */
    private String Color(String s){
        s = ChatColor.translateAlternateColorCodes('&', s);
        return s;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders fall through with no reply.
        if(sender instanceof Player){
            Player player = (Player) sender;
            // Both a case-insensitive name match and the EmotionalChat.reload permission are
            // needed; a player without the permission gets no message at all.
            if(command.getName().equalsIgnoreCase("Emotionsreload")&&player.hasPermission("EmotionalChat.reload")){
                reloadConfig();
                player.sendMessage(Color("&c[EmotionalChat] &fConfig Reloaded."));
            }
        }
        // Returns true on every path, so Bukkit never prints the command's usage text.
        return true;
    }
}
