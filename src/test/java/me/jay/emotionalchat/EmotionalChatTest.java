/*
 * Loads the compiled plug-in into the stub server in a fresh folder, joins two players, types
 * console lines and compares what is printed with expectations. The expectations are built from
 * the config.yml the plug-in wrote and from the commands in plugin.yml. Expected text is coloured
 * by the same rules the plug-in uses, so the tests follow whatever the config holds.
 */
package me.jay.emotionalchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in on the stand-in server as the start command does, and types lines at it. */
class EmotionalChatTest {
    /**
     * A new folder for each test, so the config.yml written by one test's load never reaches
     * another.
     */
    @TempDir
    Path work;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;
    JavaPlugin plugin;
    Map<String, Object> commands;

    @BeforeEach
    void start() throws Exception {
        // The Server constructor points the static Bukkit.server at this instance, so each test's
        // server is the one Bukkit.getPlayer searches.
        server = new Server(work.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        // Reads the compiled classes and resources, so the main build must have run first; load
        // calls onEnable before it returns.
        plugin = server.load(new File("target/classes"));
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            commands = new Yaml().<Map<String, Map<String, Object>>>load(in).get("commands");
        }
        // Join order fixes the locations: Alice is at x 0.0 and Bob at x 1.0, both at y 64 in
        // world "world". The particle check relies on Bob's (1.0, 64.0, 0.0).
        type("join Alice", "join Bob");
    }

    /** What the lines printed, a line each. */
    List<String> type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // With nothing printed, the split gives a one-element list holding the empty string.
        return Arrays.asList(output.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    Path configFile() {
        return work.resolve("plugins/EmotionalChat/config.yml");
    }

    Map<String, Object> config() throws Exception {
        return new Yaml().load(Files.readString(configFile()));
    }

    /** A config text as a player sees it: &#RRGGBB as §x§R§R§G§G§B§B, &c as §c. */
    static String coloured(Object text) {
        // Example: "&#ff8800&cHi" becomes "§x§f§f§8§8§0§0&cHi" after the hex pass, then the final
        // replaceAll turns "&c" into "§c".
        Matcher hex = Pattern.compile("&#(\\w{6})").matcher(text.toString());
        StringBuilder out = new StringBuilder();
        while (hex.find()) {
            hex.appendReplacement(out, "§x" + hex.group(1).replaceAll("(.)", "§$1"));
        }
        return hex.appendTail(out).toString().replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    List<String> received(String player, Object lines) {
        List<String> expected = new ArrayList<>();
        for (Object line : (List<?>) lines) {
            expected.add(player + " got message: " + coloured(line));
        }
        return expected;
    }

    @Test
    void startGivesEveryCommandAnExecutorAndWritesTheConfig() {
        for (String name : commands.keySet()) {
            // The stub's init gives every declared command the plug-in itself as executor, so
            // assertNotSame shows that onEnable replaced it.
            if (!name.equals("Emotionsreload")) {
                assertNotSame(plugin, plugin.getCommand(name).getExecutor(), name);
            }
        }
        // The emote test below covers every one of these but emotionlist and Emotionsreload.
        assertEquals(31, commands.size());
        assertTrue(Files.isRegularFile(configFile()));
    }

    @Test
    void everyEmoteMessagesBothPlayersPlaysASoundAndShowsParticlesElseSendsTheErrorLines() throws Exception {
        Map<String, Object> config = config();
        List<String> errors = received("Alice", config.get("ErrorMessage"));
        String prefix = config.get("PrefixValue") + " ";
        for (String emotion : commands.keySet()) {
            if (emotion.equals("emotionlist") || emotion.equals("Emotionsreload")) {
                continue;
            }
            // The command name builds the config keys, so /tired is checked against Playertired
            // and Targettired.
            List<String> printed = type("Alice /" + emotion + " Bob");
            assertEquals(List.of(
                    "Alice got message: " + coloured(prefix + config.get("Player" + emotion).toString().replace("%target%", "Bob")),
                    "Bob got message: " + coloured(prefix + config.get("Target" + emotion).toString().replace("%player%", "Alice"))),
                    printed.stream().filter(line -> line.contains(" got message: ")).toList(), emotion);
            assertEquals(1, printed.stream().filter(line -> line.startsWith("Bob got sound ")).count(), emotion);
            for (String viewer : List.of("Alice", "Bob")) {
                // One particle line per spawn call for each viewer, since both players share a
                // world.
                assertEquals(8, printed.stream().filter(line -> line.startsWith(viewer + " got particle ")
                        && line.contains(" at (1.0, 64.0, 0.0) ")).count(), emotion);
            }

            // No argument and an offline name must each give exactly the error lines and nothing
            // else.
            assertEquals(errors, type("Alice /" + emotion), emotion);
            assertEquals(errors, type("Alice /" + emotion + " Nobody"), emotion);
        }
    }

    @Test
    void emotionListSendsTheConfiguredLines() throws Exception {
        assertEquals(received("Alice", config().get("EmotionList")), type("Alice /emotionlist"));
    }

    @Test
    void reloadByAnOpTakesTheEditedConfigAndByOthersChangesNothing() throws Exception {
        // (?m) lets ^ and $ match at each line, so only the Playerhug line is replaced and a new
        // first item goes under EmotionList. A config without these lines stays unchanged.
        String edited = Files.readString(configFile()).replaceFirst("(?m)^Playerhug: .*$", "Playerhug: \"&aNew hug for %target%\"")
                .replaceFirst("(?m)^EmotionList:$", "EmotionList:\n  - \"&aNew list\"");
        Files.writeString(configFile(), edited);

        // Bob is not op, so neither edited text nor the reload reply may appear.
        List<String> notOp = type("Bob /Emotionsreload", "Alice /hug Bob", "Alice /emotionlist");
        assertTrue(notOp.stream().noneMatch(line -> line.contains("New ") || line.contains("Config Reloaded")), notOp::toString);

        // "op Alice" prints nothing, so op.get(0) is the reload reply. The lower-case name works
        // because getCommand ignores case.
        List<String> op = type("op Alice", "Alice /emotionsreload", "Alice /hug Bob", "Alice /emotionlist");
        assertEquals("Alice got message: §c[EmotionalChat] §fConfig Reloaded.", op.get(0));
        assertTrue(op.contains("Alice got message: " + coloured(config().get("PrefixValue") + " &aNew hug for Bob")), op::toString);
        assertTrue(op.contains("Alice got message: §aNew list"), op::toString);
    }

    @Test
    void chatColoursTheHighlightedWordsAndLeavesTheRestAsTyped() throws Exception {
        Map<String, Object> config = config();
        // Each highlighted word is expected with its configured colour before it and §r after,
        // while Bob's typed "&agreen" still arrives as "§agreen".
        String line = "<Bob> hello " + coloured(config.get("Messageboop")) + "boop§r, " + coloured(config.get("Messageblush"))
                + "Blush§r " + coloured(config.get("Messagedead")) + "dead§r " + coloured(config.get("MessageUwU")) + "UwU§r ok §agreen";
        assertEquals(List.of("Alice got message: " + line, "Bob got message: " + line),
                type("Bob hello boop, Blush dead UwU ok &agreen"));
        assertTrue(config.get("Messageblush").toString().matches("&#\\w{6}"));
    }
}
