/*
 * Turns gameplay events into job rewards. Each handler gets the player's PlayerData, checks that
 * the player holds the matching job, and passes a reward key to tryReward. The key is a block,
 * entity or item name, or a fixed key such as CRAFTING or TREASURE. tryReward reads the configured
 * reward array, scales it by job level, deposits money and adds job and skill experience. Handlers
 * then call hasMechanic to see whether a skill with a given mechanic has been learned, and
 * checkChance to roll its probability before duplicating output. All state is reached through the
 * JobsPlugin instance's data, config and economy fields.
 */
package me.aldevex.jobs.listener;

import java.util.ArrayList;
import java.util.Map;

import me.aldevex.jobs.JobsPlugin;
import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.model.PlayerData;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class JobListener implements Listener {

    // ── Miner / Lumberjack ────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        Player p  = e.getPlayer();
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        Material mat  = e.getBlock().getType();

        // A player holding both the miner and lumberjack jobs is rewarded twice for the same
        // block, once from each job's table.
        if (pd.hasJob(JobType.MINER)) {
            tryReward(p, JobType.MINER, mat.name());
            // Double drop skill check
            if (hasMechanic(p, JobType.MINER, "DOUBLE_DROP")) {
                handleDoubleDrop(p, e, JobType.MINER, Enchantment.FORTUNE);
            }
        }
        if (pd.hasJob(JobType.LUMBERJACK)) {
            tryReward(p, JobType.LUMBERJACK, mat.name());
            if (hasMechanic(p, JobType.LUMBERJACK, "DOUBLE_DROP")) {
                handleDoubleDrop(p, e, JobType.LUMBERJACK, Enchantment.FORTUNE);
            }
        }
    }

    // ── Builder ───────────────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e) {
        Player p  = e.getPlayer();
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (!pd.hasJob(JobType.BUILDER)) return;
        Material mat = e.getBlockPlaced().getType();
        // Placed blocks with a hardness of zero or below earn nothing.
        if (mat.getHardness() <= 0) return;
        tryReward(p, JobType.BUILDER, mat.name());
    }

    // ── Hunter ────────────────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onKill(EntityDeathEvent e) {
        Player p = e.getEntity().getKiller();
        // Only deaths with a player killer are rewarded.
        if (p == null) return;
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (!pd.hasJob(JobType.HUNTER)) return;

        String key = e.getEntityType().name();
        tryReward(p, JobType.HUNTER, key);

        if (hasMechanic(p, JobType.HUNTER, "DOUBLE_DROP")) {
            if (checkChance(p, JobType.HUNTER, Enchantment.LOOTING)) {
                // Duplicate dropped items
                for (ItemStack drop : new ArrayList<>(e.getDrops())) {
                    e.getDrops().add(drop.clone());
                }
            }
        }
    }

    // ── Fisher ────────────────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onFish(PlayerFishEvent e) {
        // Only successful catches count, not casts, bites or reel-ins with nothing.
        if (e.getState() != PlayerFishEvent.State.CAUGHT_FISH) return;
        Player p  = e.getPlayer();
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (!pd.hasJob(JobType.FISHER)) return;
        if (e.getCaught() == null) return;

        // A caught Item is keyed by its item type; any other caught entity is keyed by its entity
        // type.
        String mat = e.getCaught() instanceof Item item ? item.getItemStack().getType().name() : e.getCaught().getType().name();
        // Treasure special
        if (mat.equals("TROPICAL_FISH") || e.getCaught().getType().name().contains("TREASURE")) {
            tryReward(p, JobType.FISHER, "TREASURE");
        }
        tryReward(p, JobType.FISHER, mat);

        if (hasMechanic(p, JobType.FISHER, "DOUBLE_DROP")) {
            if (checkChance(p, JobType.FISHER, Enchantment.LUCK_OF_THE_SEA)) {
                if (e.getCaught() instanceof Item item) {
                    // The stack on the caught item entity is doubled in place.
                    item.getItemStack().setAmount(item.getItemStack().getAmount() * 2);
                }
            }
        }
    }

    // ── Crafter ───────────────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onCraft(CraftItemEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (!pd.hasJob(JobType.CRAFTER)) return;

        // Every craft uses the single CRAFTING key with an amount of 1, whatever the result is.
        tryReward(p, JobType.CRAFTER, "CRAFTING");

        if (hasMechanic(p, JobType.CRAFTER, "DOUBLE_RESULT")) {
            if (checkChance(p, JobType.CRAFTER, null)) {
                ItemStack result = e.getRecipe().getResult().clone();
                p.getInventory().addItem(result);
            }
        }
    }

    // ── Baker ─────────────────────────────────────────────────────────────────

    @EventHandler
    public void onSmelt(FurnaceExtractEvent e) {
        if (!(e.getPlayer() instanceof Player p)) return;
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (!pd.hasJob(JobType.BAKER)) return;

        String key = e.getItemType().name();
        // The reward is multiplied by the number of items taken from the furnace.
        tryReward(p, JobType.BAKER, key, e.getItemAmount());

        if (hasMechanic(p, JobType.BAKER, "DOUBLE_RESULT")) {
            if (checkChance(p, JobType.BAKER, null)) {
                ItemStack extra = new ItemStack(e.getItemType(), e.getItemAmount());
                p.getInventory().addItem(extra);
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private boolean hasMechanic(Player p, JobType jt, String mechanic) {
        // The first skill entry whose mechanic matches decides the result. Its level is stored
        // under the JobType name, an underscore and the skill key, and any level above 0 counts as
        // learned.
        ConfigurationSection skills = JobsPlugin.getInstance().config.getJobSkillsSection(jt);
        if (skills == null) return false;
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        for (String key : skills.getKeys(false)) {
            ConfigurationSection sc = skills.getConfigurationSection(key);
            if (mechanic.equals(sc.getString("mechanic"))) {
                int lvl = pd.getSkillLevel(jt + "_" + key);
                return lvl > 0;
            }
        }
        return false;
    }

    /**
     * Uses the first skill whose mechanic starts with DOUBLE. For example, with skill level 3 at
     * 0.05 per level the chance is 0.15; adding a Fortune 2 tool with ench-bonus 0.02 raises it to
     * 0.19. Math.random returns a value in [0,1), so this succeeds 19% of the time, and any chance
     * of 1 or more always succeeds.
     */
    private boolean checkChance(Player p, JobType jt, Enchantment ench) {
        ConfigurationSection skills = JobsPlugin.getInstance().config.getJobSkillsSection(jt);
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        for (String key : skills.getKeys(false)) {
            ConfigurationSection sc = skills.getConfigurationSection(key);
            if (sc.getString("mechanic") != null && sc.getString("mechanic").startsWith("DOUBLE")) {
                int lvl    = pd.getSkillLevel(jt + "_" + key);
                double chance = lvl * sc.getDouble("chance-per-level", 0);
                if (ench != null) {
                    int enchLvl = p.getInventory().getItemInMainHand().getEnchantmentLevel(ench);
                    chance += enchLvl * sc.getDouble("ench-bonus", 0);
                }
                return Math.random() < chance;
            }
        }
        return false;
    }

    private void handleDoubleDrop(Player p, BlockBreakEvent e, JobType jt, Enchantment ench) {
        if (checkChance(p, jt, ench)) {
            // Drop an extra copy of the block's drops
            for (ItemStack drop : e.getBlock().getDrops(p.getInventory().getItemInMainHand())) {
                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), drop);
            }
        }
    }

    private void tryReward(Player p, JobType jt, String key) {
        tryReward(p, jt, key, 1);
    }

    private void tryReward(Player p, JobType jt, String key, int amount) {
        Map<String, double[]> rewards = JobsPlugin.getInstance().config.rewards.get(jt);
        if (rewards == null) return;
        double[] r = rewards.get(key);
        // A key with no entry of its own falls back to the DEFAULT entry; with neither, nothing is
        // awarded.
        if (r == null) r = rewards.get("DEFAULT");
        if (r == null) return;

        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        int lvl = pd.getLevel(jt);

        // The multipliers grow linearly from 1 at level 1; at level 5 with a money multiplier of
        // 0.15 the factor is 1.6, so a base of 10 pays 16 per item.
        double moneyMult = 1 + (lvl - 1) * JobsPlugin.getInstance().config.moneyMult;
        double skillMult = 1 + (lvl - 1) * JobsPlugin.getInstance().config.skillExpMult;
        double jobMult   = 1 + (lvl - 1) * JobsPlugin.getInstance().config.jobExpMult;

        double money   = r[0] * moneyMult * amount;
        double skillExp = r[1] * skillMult * amount;
        double jobExp   = r[2] * jobMult * amount;

        // Money is paid only when an economy is hooked and the amount is positive, but experience
        // is added either way.
        if (JobsPlugin.getInstance().economy != null && money > 0) {
            JobsPlugin.getInstance().economy.depositPlayer(p, money);
        }
        pd.addExp(jt, jobExp);
        pd.addSkillExp(jt, skillExp);

        // auto-convert skill exp to skill points
        int skillExpPerPoint = JobsPlugin.getInstance().config.skillExpPerPoint;
        // Surplus skill experience is converted into points; 250 experience at 100 per point gives
        // 2 points and leaves 50.
        while (pd.getSkillExp(jt) >= skillExpPerPoint) {
            pd.setSkillExp(jt, pd.getSkillExp(jt) - skillExpPerPoint);
            pd.addSkillPoints(jt, 1);
        }
    }
}
