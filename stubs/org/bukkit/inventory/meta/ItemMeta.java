// Stand-in for Bukkit's ItemMeta: display name, lore and persistent data.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private String                        displayName;
    private List<String>                  lore = List.of();
    private final PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String name)                   { displayName = name; }
    public void setLore(List<String> lore)                    { this.lore = lore; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public String toString() {
        // Custom text for the printed output, and a missing name shows as null in quotes.
        return "\"" + displayName + "\"" + (lore.isEmpty() ? "" : " " + String.join(" | ", lore));
    }
}
