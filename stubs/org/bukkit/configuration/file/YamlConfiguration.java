// Stand-in for Bukkit's YamlConfiguration: a file parsed with SnakeYAML, empty when it can't be read, and written back.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public YamlConfiguration(Map<?, ?> values) {
        super(values);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<?, ?> values = new Yaml().load(in);
            return new YamlConfiguration(values == null ? Map.of() : values);
        } catch (IOException e) {
            return new YamlConfiguration(Map.of());
        }
    }

    public void save(File file) throws IOException {
        // Unlike Bukkit, this does not create missing parent folders first, so the write fails
        // when they are absent.
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
