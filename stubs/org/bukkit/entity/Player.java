// Stand-in for Bukkit's Player: permissions, inventory and open menu; what the player sees is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String          name;
    private final UUID            uniqueId;
    private final Set<String>     permissions = new HashSet<>();
    private final PlayerInventory inventory   = new PlayerInventory(this);
    private Inventory             openInventory;

    public Player(String name) {
        this.name     = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName()                    { return name; }
    public UUID getUniqueId()                  { return uniqueId; }
    /**
     * Only permissions added through addPermission count here, while Bukkit also grants them by op
     * status and defaults.
     */
    public boolean hasPermission(String perm)  { return permissions.contains(perm); }
    public void addPermission(String perm)     { permissions.add(perm); }
    public PlayerInventory getInventory()      { return inventory; }
    /**
     * Null when no menu is open, while Bukkit returns an InventoryView, the player's own view when
     * none is open.
     */
    public Inventory getOpenInventory()        { return openInventory; }

    public void openInventory(Inventory inv) {
        openInventory = inv;
        print("opens \"" + inv.getTitle() + "\"");
        for (int slot = 0; slot < inv.getSize(); slot++)
            if (inv.getItem(slot) != null) print("  " + slot + " " + inv.getItem(slot));
    }

    public void closeInventory() {
        if (openInventory != null) print("closes \"" + openInventory.getTitle() + "\"");
        openInventory = null;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void print(String line) {
        System.out.println("[" + name + "] " + line.replaceAll("§.", ""));
    }
}
