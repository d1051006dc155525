// Stand-in for Bukkit's InventoryClickEvent: a click in a slot of an inventory while a menu is open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent implements Cancellable {

    private final Player    whoClicked;
    private final Inventory inventory;
    private final int       slot;
    private final ClickType click;
    private boolean         cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, ClickType click) {
        this.whoClicked = whoClicked;
        this.inventory  = inventory;
        this.slot       = slot;
        this.click      = click;
    }

    public Player getWhoClicked()          { return whoClicked; }
    public Inventory getClickedInventory() { return inventory; }
    /**
     * Reads the player's open menu when called, which may be null, where Bukkit returns the top
     * inventory of the event's view.
     */
    public Inventory getInventory()        { return whoClicked.getOpenInventory(); }
    public ItemStack getCurrentItem()      { return inventory.getItem(slot); }
    public ClickType getClick()            { return click; }
    public boolean isShiftClick()          { return click == ClickType.SHIFT_LEFT; }
    public boolean isCancelled()           { return cancelled; }
    public void setCancelled(boolean c)    { cancelled = c; }
}
