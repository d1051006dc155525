// Stand-in for Bukkit's FurnaceExtractEvent.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Carries no block or experience, unlike Bukkit's.
 */
public record FurnaceExtractEvent(Player getPlayer, Material getItemType, int getItemAmount) {
}
