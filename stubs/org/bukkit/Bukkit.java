// Stand-in for the Bukkit server's static access point: menus, listeners and services.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {

    private static PluginManager   pluginManager;
    private static ServicesManager servicesManager;

    /**
     * Bukkit has no reset; here both managers stay null until it runs.
     */
    public static void reset() {
        pluginManager   = new PluginManager();
        servicesManager = new ServicesManager();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }

    public static PluginManager getPluginManager()     { return pluginManager; }
    public static ServicesManager getServicesManager() { return servicesManager; }
}
