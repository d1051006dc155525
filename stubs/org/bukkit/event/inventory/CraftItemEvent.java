// Stand-in for Bukkit's CraftItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

/**
 * Unlike Bukkit's, this stub event cannot be cancelled.
 */
public record CraftItemEvent(Player getWhoClicked, Recipe getRecipe) {
}
