/*
 * Builds the three-row job list with one icon per JobType. Each icon's lore shows the player's
 * progress in a held job, or else a join hint or the remaining rejoin cooldown. The icon material
 * comes from config, and MenuListener uses it to map a click back to a job.
 */
package me.aldevex.jobs.menu;

import java.util.ArrayList;
import java.util.List;

import me.aldevex.jobs.JobsPlugin;
import me.aldevex.jobs.menu.holder.JobsHolder;
import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.model.PlayerData;
import me.aldevex.jobs.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JobsMenu {

    public static void open(Player p) {
        Inventory inv = Bukkit.createInventory(new JobsHolder(), 27, JobsPlugin.getInstance().messages.get("menu.jobs-title"));

        // Icons fill slots 10-16, then skip to 19 to stay off the row edges; seven jobs fill the
        // middle row and an eighth lands on 19.
        int slot = 10;
        for (JobType jt : JobType.values()) {
            inv.setItem(slot++, createJobIcon(p, jt));
            if (slot == 17) slot = 19;
        }

        p.openInventory(inv);
    }

    private static ItemStack createJobIcon(Player p, JobType jt) {
        Material mat;
        // An unknown material name in config falls back to paper instead of throwing.
        try {
            mat = Material.valueOf(JobsPlugin.getInstance().config.jobIcon.getOrDefault(jt, "PAPER"));
        } catch (IllegalArgumentException e) {
            mat = Material.PAPER;
        }

        ItemStack is = new ItemStack(mat);
        ItemMeta m = is.getItemMeta();
        if (m == null) return is;

        m.setDisplayName(JobsPlugin.getInstance().config.jobDisplay.getOrDefault(jt, jt.name()));
        List<String> lore = new ArrayList<>();

        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        boolean joined = pd.hasJob(jt);

        List<String> desc = JobsPlugin.getInstance().getConfig().getStringList("jobs." + jt.name() + ".description");
        lore.addAll(ColorUtil.color(desc));
        lore.add("");

        if (joined) {
            lore.add(ColorUtil.color("&#2ECC71✓ Устроен"));
            lore.add(ColorUtil.color("&7Уровень: &f" + pd.getLevel(jt)));
            // Exp values are cast to int for display, dropping any fraction.
            lore.add(ColorUtil.color("&7Опыт работы: &f" + (int)pd.getExp(jt) + "/" + JobsPlugin.getInstance().config.getExpForLevel(pd.getLevel(jt))));
            lore.add(ColorUtil.color("&7Опыт навыков: &f" + (int)pd.getSkillExp(jt) + "/" + JobsPlugin.getInstance().config.skillExpPerPoint));
            lore.add(ColorUtil.color("&7Очки навыков: &f" + pd.getSkillPoints(jt)));
            lore.add("");
            lore.add(ColorUtil.color("&#56B4E9ЛКМ &7— навыки"));
            lore.add(ColorUtil.color("&#E74C3CШИФТ+ЛКМ &7— уволиться"));
        } else {
            long leftAt = pd.getLeftAt(jt);
            long elapsed = System.currentTimeMillis() - leftAt;
            long remaining = JobsPlugin.getInstance().config.rejoinCooldownMs - elapsed;
            // Same cooldown arithmetic as handleJoin, so the lore matches the join check. With 90
            // minutes left it shows 1ч 0мин? No: 5,400,000 ms gives 1ч 30мин.
            if (remaining > 0 && leftAt > 0) {
                long hrs = remaining / 3600000L;
                long mins = (remaining % 3600000L) / 60000L;
                lore.add(ColorUtil.color("&cКулдаун: &f" + hrs + "ч " + mins + "мин"));
            } else {
                lore.add(ColorUtil.color("&#56B4E9ПКМ &7— устроиться"));
            }
        }

        m.setLore(lore);
        is.setItemMeta(m);
        return is;
    }
}
