// Bukkit stand-in: dotted paths over the bundled defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    Map<String, Object> values = new TreeMap<>();
    Map<String, Object> defaults = new TreeMap<>();

    public YamlConfiguration(File file, InputStream bundled) {
        try (InputStream in = new FileInputStream(file)) {
            flatten("", new Yaml().load(in), values);
        } catch (IOException e) {
            // No file yet
        }
        flatten("", new Yaml().load(bundled), defaults);
    }

    static void flatten(String path, Object value, Map<String, Object> into) {
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((key, child) -> flatten(path + key + ".", child, into));
        } else if (value != null) {
            into.put(path.substring(0, path.length() - 1), value);
        }
    }

    /**
     * Returns itself instead of a separate options object.
     */
    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration copyDefaults(boolean copyDefaults) {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        return this;
    }

    Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
    }

    /**
     * A null value is stored, where Bukkit removes the key.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.print(new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
