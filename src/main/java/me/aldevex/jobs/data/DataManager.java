/*
 * Keeps per-player data in memory keyed by UUID, loaded from a YAML file at construction and
 * written back in full by save.
 */
package me.aldevex.jobs.data;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.aldevex.jobs.model.PlayerData;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataManager {

    private final Map<UUID, PlayerData> store = new HashMap<>();
    private final File                  file;

    public DataManager(File file) {
        this.file = file;
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        // Every top-level key must parse as a UUID string, otherwise UUID.fromString throws.
        for (String key : yml.getKeys(false)) store.put(UUID.fromString(key), PlayerData.load(yml.getConfigurationSection(key)));
    }

    public PlayerData get(Player p) {
        // An unknown player gets a fresh PlayerData that is stored at once, so it is written by
        // the next save.
        return store.computeIfAbsent(p.getUniqueId(), k -> new PlayerData());
    }

    public PlayerData get(UUID uuid) {
        return store.computeIfAbsent(uuid, k -> new PlayerData());
    }

    public void save() {
        // A new config is built from the whole store, so the file ends up holding exactly the
        // in-memory entries.
        YamlConfiguration yml = new YamlConfiguration();
        store.forEach((uuid, pd) -> pd.save(yml.createSection(uuid.toString())));
        try {
            yml.save(file);
        } catch (IOException e) {
            // A write failure reaches the caller as an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }
}
