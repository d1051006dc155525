/*
 * Plugin entry point. On enable it copies the default config.yml and messages.yml into the data
 * folder when they are absent, builds the config and message managers from them, and opens player
 * data from data.yml. It then looks up a Vault economy provider and registers the job and menu
 * listeners; on disable it saves the player data. The static instance lets other classes reach
 * these shared fields. Every command the plugin receives opens the jobs menu when the sender is a
 * player.
 */
package me.aldevex.jobs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import me.aldevex.jobs.config.ConfigManager;
import me.aldevex.jobs.config.MessageManager;
import me.aldevex.jobs.data.DataManager;
import me.aldevex.jobs.listener.JobListener;
import me.aldevex.jobs.listener.MenuListener;
import me.aldevex.jobs.menu.JobsMenu;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class JobsPlugin extends JavaPlugin {

    private static JobsPlugin instance;

    public ConfigManager  config;
    public MessageManager messages;
    public DataManager    data;
    public Economy        economy;
    /**
     * Callbacks that take a Boolean, keyed by player UUID; putting another one for the same player
     * replaces the earlier callback.
     */
    public final Map<UUID, Consumer<Boolean>> pendingConfirms = new HashMap<>();

    public static JobsPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first so that getInstance already works for anything constructed below.
        instance = this;
        saveDefaultConfig();
        File messagesFile = new File(getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) saveResource("messages.yml", false);

        config   = new ConfigManager(getConfig());
        messages = new MessageManager(YamlConfiguration.loadConfiguration(messagesFile));
        data     = new DataManager(new File(getDataFolder(), "data.yml"));
        // Null when no Economy provider is registered.
        economy  = Bukkit.getServicesManager().load(Economy.class);

        Bukkit.getPluginManager().registerEvents(new JobListener(), this);
        Bukkit.getPluginManager().registerEvents(new MenuListener(), this);
    }

    @Override
    public void onDisable() {
        data.save();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player p) JobsMenu.open(p);
        return true;
    }

    /**
     * Starts at the default and raises it to the largest limit among the jobs.limit.<key>
     * permissions the player holds, so it is never lowered. A held entry of -1 returns -1 at once,
     * whatever the other entries say. With a default of 2 and a held jobs.limit.vip mapped to 3,
     * the result is max(2, 3) = 3.
     */
    public int getJobsLimit(Player p) {
        int limit = config.defaultLimit;
        for (Map.Entry<String, Integer> e : config.permLimits.entrySet()) {
            if (!p.hasPermission("jobs.limit." + e.getKey())) continue;
            if (e.getValue() == -1) return -1;
            limit = Math.max(limit, e.getValue());
        }
        return limit;
    }
}
