/*
 * Draws three per-job menus: a hub with promote, upgrade and back buttons, a promotion view with
 * one level-up button, and an upgrade view with one book per configured skill. Each menu uses a
 * holder carrying the JobType, which MenuListener reads to know which job a click belongs to. The
 * button materials here are what the listener's branches match on. Views are rebuilt from current
 * PlayerData on every open, which is why the listener reopens them after a change.
 */
package me.aldevex.jobs.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.aldevex.jobs.JobsPlugin;
import me.aldevex.jobs.menu.holder.PromoteHolder;
import me.aldevex.jobs.menu.holder.SkillsHolder;
import me.aldevex.jobs.menu.holder.UpgradeHolder;
import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.model.PlayerData;
import me.aldevex.jobs.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SkillsMenu {

    public static void open(Player p, JobType jt) {
        // {job} in the configured title is replaced with the job's display name, or with its enum
        // name if none is set.
        String title = JobsPlugin.getInstance().messages.get("menu.skills-title").replace("{job}", JobsPlugin.getInstance().config.jobDisplay.getOrDefault(jt, jt.name()));
        Inventory inv = Bukkit.createInventory(new SkillsHolder(jt), 27, title);

        ItemStack promote = icon(Material.GOLD_INGOT,
            JobsPlugin.getInstance().messages.get("menu.promote"),
            ColorUtil.color("&7Уровень: &f" + JobsPlugin.getInstance().data.get(p).getLevel(jt)),
            ColorUtil.color("&7Опыт: &f" + (int)JobsPlugin.getInstance().data.get(p).getExp(jt) + "/" + JobsPlugin.getInstance().config.getExpForLevel(JobsPlugin.getInstance().data.get(p).getLevel(jt)))
        );
        ItemStack upgrade = icon(Material.NETHER_STAR,
            JobsPlugin.getInstance().messages.get("menu.upgrade"),
            ColorUtil.color("&7Очки навыков: &f" + JobsPlugin.getInstance().data.get(p).getSkillPoints(jt))
        );

        // Promote and upgrade sit at 11 and 15, and back sits at 22, the middle of the bottom row.
        inv.setItem(11, promote);
        inv.setItem(15, upgrade);
        inv.setItem(22, icon(Material.ARROW, JobsPlugin.getInstance().messages.get("menu.back")));

        p.openInventory(inv);
    }

    public static void openPromoteView(Player p, JobType jt) {
        Inventory inv = Bukkit.createInventory(new PromoteHolder(jt), 27, JobsPlugin.getInstance().messages.get("menu.promote"));
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        int curLvl = pd.getLevel(jt);
        int need = JobsPlugin.getInstance().config.getExpForLevel(curLvl);
        List<String> lore = new ArrayList<>();
        lore.add(ColorUtil.color("&7Текущий уровень: &f" + curLvl));
        lore.add(ColorUtil.color("&7Опыт: &f" + (int)pd.getExp(jt) + "/" + need));
        // Same test as handlePromote, so the hint shows whether a click will succeed.
        if (pd.getExp(jt) >= need) {
            lore.add("");
            lore.add(ColorUtil.color("&aЛКМ — повысить"));
        } else {
            lore.add("");
            lore.add(ColorUtil.color("&cНедостаточно опыта"));
        }
        // The name shows current and next level, for example 3 → 4.
        inv.setItem(13, icon(Material.GOLD_BLOCK, ColorUtil.color("&eУровень " + curLvl + " → " + (curLvl + 1)), lore));
        inv.setItem(22, icon(Material.ARROW, JobsPlugin.getInstance().messages.get("menu.back")));
        p.openInventory(inv);
    }

    public static void openUpgradeView(Player p, JobType jt) {
        Inventory inv = Bukkit.createInventory(new UpgradeHolder(jt), 27, JobsPlugin.getInstance().messages.get("menu.upgrade"));
        // Books fill 10-16, then jump to 19 before the eighth is placed.
        int slot = 10;
        var skills = JobsPlugin.getInstance().config.getJobSkillsSection(jt);
        if (skills != null) {
            // getKeys(false) lists only direct children, one per skill.
            for (String key : skills.getKeys(false)) {
                if (slot == 17) slot = 19;
                var sc = skills.getConfigurationSection(key);
                PlayerData pd = JobsPlugin.getInstance().data.get(p);
                int lvl  = pd.getSkillLevel(jt + "_" + key);
                // These defaults match handleUpgrade, so the lore agrees with the upgrade check.
                int max  = sc.getInt("max-level", 5);
                int cost = sc.getInt("cost-per-level", 3);
                List<String> lore = new ArrayList<>();
                lore.addAll(ColorUtil.color(sc.getStringList("description")));
                lore.add("");
                lore.add(ColorUtil.color("&7Уровень: &f" + lvl + "/" + max));
                lore.add(ColorUtil.color("&7Стоимость: &f" + cost + " оч."));
                lore.add("");
                // Max level is checked before points, so a maxed skill shows Максимум even when
                // the player has too few points.
                if (lvl >= max) lore.add(ColorUtil.color("&cМаксимум"));
                else if (pd.getSkillPoints(jt) < cost) lore.add(ColorUtil.color("&cНедостаточно очков"));
                else lore.add(ColorUtil.color("&aЛКМ — улучшить"));

                ItemStack item = icon(Material.ENCHANTED_BOOK, ColorUtil.color(sc.getString("name", key)), lore);
                ItemMeta meta = item.getItemMeta();
                // getItemMeta returns a copy, so the changed meta must be written back with
                // setItemMeta.
                if (meta != null) {
                    // Store the skill key so the click handler can tell which skill was picked
                    meta.getPersistentDataContainer().set(new NamespacedKey(JobsPlugin.getInstance(), "skill_key"), PersistentDataType.STRING, key);
                    item.setItemMeta(meta);
                }
                inv.setItem(slot++, item);
            }
        }
        inv.setItem(22, icon(Material.ARROW, JobsPlugin.getInstance().messages.get("menu.back")));
        p.openInventory(inv);
    }

    /**
     * Wraps the lines in a fixed-size list; with no lines the lore is set to an empty list.
     */
    private static ItemStack icon(Material mat, String name, String... loreLines) {
        return icon(mat, name, Arrays.asList(loreLines));
    }

    private static ItemStack icon(Material mat, String name, List<String> lore) {
        ItemStack is = new ItemStack(mat);
        ItemMeta m = is.getItemMeta();
        if (m != null) {
            m.setDisplayName(name);
            // A null lore leaves the item's lore unset.
            if (lore != null) m.setLore(lore);
            is.setItemMeta(m);
        }
        return is;
    }
}
