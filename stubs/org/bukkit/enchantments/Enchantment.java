// Stand-in for Bukkit's Enchantment: the ones the plugin reads.
package org.bukkit.enchantments;

public enum Enchantment {
    FORTUNE, LOOTING, LUCK_OF_THE_SEA
}
