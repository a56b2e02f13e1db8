// Stand-in for a Bukkit server (not the real Bukkit or Minecraft): loads a plug-in jar as a server does, and lets
// players typed at the console join, chat and run commands. What each player receives is printed, a line each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File workFolder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server whose plugins/ folder is under workFolder, printing to out. */
    public Server(File workFolder, PrintStream out) {
        this.workFolder = workFolder;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs/target/bukkit-standin.jar PLUGIN.jar");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each line is carried out by handle
        }
    }

    /** Loads a plug-in jar (or classes folder): reads its plugin.yml, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException(jar + " holds no plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        File dataFolder = new File(workFolder, "plugins/" + description.get("name"));
        plugin.init(this, dataFolder, loader.findResource("config.yml"), commands.keySet());
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Carries out one typed line: "join NAME [WORLD]" (WORLD is "world" unless named), "op NAME",
     * "NAME /command args...", "NAME chat text" or "stop". Returns false on stop.
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String name = words[0].equals("op") ? rest : words[0];
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("join")) {
            // Unlike a real server, a joining player stands at x equal to the number already
            // online, y 64, z 0, so the first joiner is at (0, 64, 0) and the second at (1, 64,
            // 0).
            String[] joining = (rest + " world").split("\\s+");
            players.putIfAbsent(joining[0].toLowerCase(Locale.ROOT), new Player(joining[0],
                    worlds.computeIfAbsent(joining[1], world -> new World()), new Location(players.size(), 64, 0), out));
        } else if (player == null) {
            out.println("Nobody called " + name + " is online: type join NAME [WORLD], op NAME, NAME /command, NAME text or stop");
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (rest.startsWith("/")) {
            dispatch(player, rest.substring(1).split("\\s+"));
        } else {
            // Unlike Bukkit's event, this one has no format, recipients or cancelled flag, and is
            // called on the typing thread. The line always goes to every online player.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(rest);
            pluginManager.callEvent(event);
            for (Player online : players.values()) {
                online.sendMessage("<" + player.getName() + "> " + event.getMessage());
            }
        }
        return true;
    }

    private void dispatch(Player player, String[] words) {
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                // The executor's return value is ignored, whereas Bukkit sends the command's usage
                // text when it is false. Aliases and command permissions are not checked here.
                command.getExecutor().onCommand(player, command, words[0], args);
                return;
            }
        }
        player.sendMessage("Unknown command: /" + words[0]);
    }
}
