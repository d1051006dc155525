// Stand-in for Bukkit's Block: a block drops itself as an item.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public record Block(Material getType, World getWorld) {

    public Location getLocation() { return new Location(); }

    /**
     * The tool is ignored, so Fortune adds nothing, unlike Bukkit.
     */
    public List<ItemStack> getDrops(ItemStack tool) { return List.of(new ItemStack(getType)); }
}
