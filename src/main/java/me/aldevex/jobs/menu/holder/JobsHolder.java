/*
 * Stateless holder of the main jobs menu; getInventory returns null.
 */
package me.aldevex.jobs.menu.holder;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class JobsHolder implements InventoryHolder {

    @Override
    public Inventory getInventory() {
        return null;
    }
}
