package me.aldevex.jobs.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.aldevex.jobs.model.PlayerData;

import org.bukkit.entity.Player;

public class DataManager {

    private final Map<UUID, PlayerData> store = new HashMap<>();

    public PlayerData get(Player p) {
        return store.computeIfAbsent(p.getUniqueId(), k -> new PlayerData());
    }

    public PlayerData get(UUID uuid) {
        return store.computeIfAbsent(uuid, k -> new PlayerData());
    }
}
