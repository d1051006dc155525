// Stand-in for Bukkit's ItemStack: type, amount, meta and enchantment levels.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material                  type;
    private int                             amount;
    private ItemMeta                        meta;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type   = type;
        this.amount = amount;
    }

    public Material getType()                 { return type; }
    public int getAmount()                    { return amount; }
    public void setAmount(int amount)         { this.amount = amount; }
    public boolean hasItemMeta()              { return meta != null; }
    /**
     * Returns the stored meta, not a copy as in Bukkit, so edits apply without setItemMeta.
     */
    public ItemMeta getItemMeta()             { return meta != null ? meta : new ItemMeta(); }
    public void setItemMeta(ItemMeta meta)    { this.meta = meta; }
    public int getEnchantmentLevel(Enchantment e)               { return enchantments.getOrDefault(e, 0); }
    public void addUnsafeEnchantment(Enchantment e, int level)  { enchantments.put(e, level); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        // Shares the meta object, while Bukkit's clone copies it.
        copy.meta = meta;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        return type + (amount > 1 ? " x" + amount : "") + (meta != null ? " " + meta : "");
    }
}
