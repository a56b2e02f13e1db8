// Stand-in for Bukkit's FileConfiguration (not the real Bukkit): a YAML file's values over a plug-in's default values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final Options options = new Options();

    private FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    /** Reads the file, if there is one, with the YAML at defaultsUrl, if any, as its defaults. */
    public static FileConfiguration load(File file, URL defaultsUrl) throws IOException {
        Map<String, Object> values = Map.of();
        Map<String, Object> defaults = Map.of();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                values = orEmpty(new Yaml().load(reader));
            }
        }
        if (defaultsUrl != null) {
            try (InputStream in = defaultsUrl.openStream()) {
                defaults = orEmpty(new Yaml().load(in));
            }
        }
        return new FileConfiguration(values, defaults);
    }

    private static Map<String, Object> orEmpty(Map<String, Object> yaml) {
        return yaml == null ? Map.of() : yaml;
    }

    private Object get(String path) {
        // Top-level keys only; Bukkit also reads dotted paths as nested sections.
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    /** The value at path as text, or null if neither the file nor the defaults have it. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The list at path as text, or an empty list if there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                // Any item, null or map too, becomes text; Bukkit keeps only strings and
                // primitives.
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public Options options() {
        return options;
    }

    public static class Options {
        private boolean copyDefaults;

        public boolean copyDefaults() {
            return copyDefaults;
        }
    }
}
