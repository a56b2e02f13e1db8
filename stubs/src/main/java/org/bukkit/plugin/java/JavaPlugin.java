// Stand-in for Bukkit's JavaPlugin (not the real Bukkit): a plug-in's main class, its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File configFile;
    private URL defaultConfig;
    private FileConfiguration config;

    /** Called by the server after it created the main class, before onEnable. */
    public final void init(Server server, File dataFolder, URL defaultConfig, Collection<String> commandNames) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.defaultConfig = defaultConfig;
        for (String name : commandNames) {
            commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, this));
        }
        plugins.put(getClass(), this);
    }

    public void onEnable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Null for a class not yet passed to init; Bukkit throws instead.
        return clazz.cast(plugins.get(clazz));
    }

    /** The command that plugin.yml declares under that name, ignoring case, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public Server getServer() {
        return server;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads plugins/NAME/config.yml again, over the jar's config.yml. */
    public void reloadConfig() {
        try {
            config = FileConfiguration.load(configFile, defaultConfig);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the jar's config.yml to plugins/NAME/config.yml unless a file is there. */
    public void saveDefaultConfig() {
        // A jar without config.yml is skipped silently; Bukkit throws IllegalArgumentException.
        if (configFile.exists() || defaultConfig == null) {
            return;
        }
        try (InputStream in = defaultConfig.openStream()) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
