/*
 * Shows a three-row yes/no menu and parks the caller's callback in the plugin's pendingConfirms
 * under the player's UUID. MenuListener's ConfirmHolder branch finds the callback there and runs
 * it.
 */
package me.aldevex.jobs.menu;

import java.util.function.Consumer;

import me.aldevex.jobs.JobsPlugin;
import me.aldevex.jobs.menu.holder.ConfirmHolder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmMenu {

    public static void open(Player p, String action, Consumer<Boolean> callback) {
        Inventory inv = Bukkit.createInventory(new ConfirmHolder(), 27, JobsPlugin.getInstance().messages.get("menu.confirm-title"));

        ItemStack yes = named(Material.LIME_CONCRETE,  JobsPlugin.getInstance().messages.get("menu.confirm-yes"));
        ItemStack no  = named(Material.RED_CONCRETE,   JobsPlugin.getInstance().messages.get("menu.confirm-no"));

        // The slots can move freely, but the lime and red concrete materials are what MenuListener
        // matches on.
        inv.setItem(11, yes);
        inv.setItem(15, no);

        // Stored before the inventory opens so the callback is in place for the first click.
        JobsPlugin.getInstance().pendingConfirms.put(p.getUniqueId(), callback);
        p.openInventory(inv);
    }

    private static ItemStack named(Material mat, String name) {
        ItemStack is = new ItemStack(mat);
        ItemMeta m = is.getItemMeta();
        if (m != null) { m.setDisplayName(name); is.setItemMeta(m); }
        return is;
    }
}
