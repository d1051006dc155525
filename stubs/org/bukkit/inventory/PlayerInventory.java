// Stand-in for Bukkit's PlayerInventory: the main-hand item; an added item is printed.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player owner;
    private ItemStack    itemInMainHand = new ItemStack(Material.AIR);

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    public ItemStack getItemInMainHand()          { return itemInMainHand; }
    public void setItemInMainHand(ItemStack item) { itemInMainHand = item; }

    /**
     * Only prints each item and stores nothing, while Bukkit puts them in slots.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) owner.print("gets " + item);
    }
}
