// Stand-in for Bukkit's NamespacedKey: a plugin's namespace and a key.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(JavaPlugin plugin, String key) {
        // The namespace comes from the class name here. Bukkit uses the plugin's name.
        this(plugin.getClass().getSimpleName().toLowerCase(), key);
    }
}
