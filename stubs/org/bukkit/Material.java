// Stand-in for Bukkit's Material: the materials that the plugin, config.yml and the host name, with block hardness.
package org.bukkit;

public enum Material {
    AIR, STONE(1.5f), DIRT(0.5f), COAL_ORE(3), IRON_ORE(3), DIAMOND_ORE(3),
    OAK_LOG(2), BIRCH_LOG(2), SPRUCE_LOG(2), OAK_PLANKS(2), BRICKS(2), CRAFTING_TABLE(2.5f),
    GOLD_BLOCK(3), LIME_CONCRETE(1.8f), RED_CONCRETE(1.8f), TORCH,
    PAPER, GOLD_INGOT, NETHER_STAR, ARROW, ENCHANTED_BOOK, STICK,
    IRON_PICKAXE, DIAMOND_PICKAXE, IRON_AXE, IRON_SWORD, FISHING_ROD,
    COD, SALMON, TROPICAL_FISH, PUFFERFISH, BREAD, BEEF, COOKED_BEEF, POTATO, BAKED_POTATO,
    ROTTEN_FLESH, BONE, LEATHER;

    private final float hardness;

    Material()               { this(0); }
    Material(float hardness) { this.hardness = hardness; }

    public float getHardness() { return hardness; }
}
