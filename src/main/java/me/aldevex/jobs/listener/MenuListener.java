/*
 * Routes clicks in the plugin's chest menus to actions, picking the branch by the holder type of
 * the inventory that was clicked. Every menu branch cancels the click so items cannot be taken
 * out. It then reads the clicked item's material, and for skill books a stored skill key, to
 * decide what to do. Join and leave go through ConfirmMenu, which parks a callback in the plugin's
 * pendingConfirms under the player's UUID; the ConfirmHolder branch takes it back out and runs it
 * with true or false. Promotion and skill upgrades change PlayerData directly, then reopen the
 * matching view so its lore shows fresh values.
 */
package me.aldevex.jobs.listener;

import java.util.HashMap;
import java.util.Map;

import me.aldevex.jobs.JobsPlugin;
import me.aldevex.jobs.menu.ConfirmMenu;
import me.aldevex.jobs.menu.JobsMenu;
import me.aldevex.jobs.menu.SkillsMenu;
import me.aldevex.jobs.menu.holder.ConfirmHolder;
import me.aldevex.jobs.menu.holder.JobHolder;
import me.aldevex.jobs.menu.holder.JobsHolder;
import me.aldevex.jobs.menu.holder.PromoteHolder;
import me.aldevex.jobs.menu.holder.SkillsHolder;
import me.aldevex.jobs.menu.holder.UpgradeHolder;
import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.model.PlayerData;
import me.aldevex.jobs.util.ColorUtil;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MenuListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Null when the click lands outside the window, so there is nothing to route.
        Inventory inv = e.getClickedInventory();
        if (inv == null) return;
        InventoryHolder top = e.getInventory().getHolder();
        // A shift-click in the player's own inventory would push items into the open menu. The
        // holder checks below only look at the clicked inventory and never see that case, so it is
        // cancelled here from the top inventory's holder.
        if (e.isShiftClick() && (top instanceof ConfirmHolder || top instanceof JobsHolder || top instanceof JobHolder)) e.setCancelled(true);
        InventoryHolder holder = inv.getHolder();

        if (holder instanceof ConfirmHolder) {
            e.setCancelled(true);
            if (!(e.getWhoClicked() instanceof Player p)) return;
            ItemStack clicked = e.getCurrentItem();
            if (clicked == null) return;
            // The callback is removed before the material is checked, so it can run at most once.
            // A confirm menu with no parked callback just closes.
            var cb = JobsPlugin.getInstance().pendingConfirms.remove(p.getUniqueId());
            if (cb == null) { p.closeInventory(); return; }
            // Buttons are told apart by material only, so these names must match what ConfirmMenu
            // places; any other item leaves the menu open.
            String mat = clicked.getType().name();
            if (mat.equals("LIME_CONCRETE")) { cb.accept(true); p.closeInventory(); }
            else if (mat.equals("RED_CONCRETE")) { cb.accept(false); p.closeInventory(); }
            return;
        }

        if (holder instanceof JobsHolder) {
            e.setCancelled(true);
            if (!(e.getWhoClicked() instanceof Player p)) return;
            ItemStack clicked = e.getCurrentItem();
            if (clicked == null || !clicked.hasItemMeta()) return;
            JobType jt = null;
            // The job is found by comparing the item's material with each configured icon name in
            // enum order. The first match wins, so two jobs that share an icon resolve to the
            // earlier one.
            for (JobType type : JobType.values()) {
                String iconMat = JobsPlugin.getInstance().config.jobIcon.getOrDefault(type, "PAPER");
                if (clicked.getType().name().equals(iconMat)) { jt = type; break; }
            }
            // An item with meta but no matching icon material is ignored.
            if (jt == null) return;
            PlayerData pd = JobsPlugin.getInstance().data.get(p);
            ClickType ct = e.getClick();
            // Right-click tries to join. Left-click opens skills and shift-left-click leaves, both
            // only for a job already held. Other click types do nothing.
            if (ct == ClickType.RIGHT) {
                handleJoin(p, jt);
            } else if (ct == ClickType.LEFT) {
                if (pd.hasJob(jt)) SkillsMenu.open(p, jt);
            } else if (ct == ClickType.SHIFT_LEFT) {
                if (pd.hasJob(jt)) handleLeave(p, jt);
            }
            return;
        }

        if (holder instanceof SkillsHolder sh) {
            e.setCancelled(true);
            if (!(e.getWhoClicked() instanceof Player p)) return;
            ItemStack clicked = e.getCurrentItem();
            if (clicked == null) return;
            String mat = clicked.getType().name();
            // These materials must match what SkillsMenu.open places: gold ingot for promotion,
            // nether star for upgrades, arrow to go back to the job list.
            if (mat.equals("GOLD_INGOT"))       SkillsMenu.openPromoteView(p, sh.getJob());
            else if (mat.equals("NETHER_STAR")) SkillsMenu.openUpgradeView(p, sh.getJob());
            else if (mat.equals("ARROW"))       JobsMenu.open(p);
            return;
        }

        if (holder instanceof PromoteHolder ph) {
            e.setCancelled(true);
            if (!(e.getWhoClicked() instanceof Player p)) return;
            ItemStack clicked = e.getCurrentItem();
            if (clicked == null) return;
            // Gold block promotes; arrow returns to the skills hub of the same job.
            if (clicked.getType().name().equals("GOLD_BLOCK")) handlePromote(p, ph.getJob());
            else if (clicked.getType().name().equals("ARROW"))  SkillsMenu.open(p, ph.getJob());
            return;
        }

        if (holder instanceof UpgradeHolder uh) {
            e.setCancelled(true);
            if (!(e.getWhoClicked() instanceof Player p)) return;
            ItemStack clicked = e.getCurrentItem();
            if (clicked == null) return;
            if (clicked.getType().name().equals("ENCHANTED_BOOK")) {
                ItemMeta meta = clicked.getItemMeta();
                if (meta != null) {
                    // Same key name that openUpgradeView writes; a book without it is ignored.
                    String skillKey = meta.getPersistentDataContainer().get(
                        new NamespacedKey(JobsPlugin.getInstance(), "skill_key"),
                        PersistentDataType.STRING);
                    if (skillKey != null) handleUpgrade(p, uh.getJob(), skillKey);
                }
            } else if (clicked.getType().name().equals("ARROW")) {
                SkillsMenu.open(p, uh.getJob());
            }
        }
    }

    /**
     * Checks run in this order: job already held, rejoin cooldown, job limit. Only if all pass is
     * a confirm menu opened, and the job is added in its callback.
     */
    private void handleJoin(Player p, JobType jt) {
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        if (pd.hasJob(jt)) {
            JobsPlugin.getInstance().messages.send(p, "job-already-joined"); return;
        }
        long leftAt = pd.getLeftAt(jt);
        long elapsed = System.currentTimeMillis() - leftAt;
        long remaining = JobsPlugin.getInstance().config.rejoinCooldownMs - elapsed;
        // A leftAt of 0 or less skips the cooldown. Example: cooldown 86,400,000 ms, left
        // 5,400,000 ms ago, remaining 81,000,000 ms gives 22 h and 30 min.
        if (leftAt > 0 && remaining > 0) {
            long hrs = remaining / 3600000L;
            long mins = (remaining % 3600000L) / 60000L;
            Map<String,String> ph = new HashMap<>();
            ph.put("time", hrs + "ч " + mins + "мин");
            JobsPlugin.getInstance().messages.send(p, "job-cooldown", ph);
            return;
        }
        int limit = JobsPlugin.getInstance().getJobsLimit(p);
        // -1 means no limit. Otherwise a player with 2 jobs and a limit of 2 is refused.
        if (limit != -1 && pd.getJobs().size() >= limit) {
            Map<String,String> ph = new HashMap<>();
            ph.put("limit", String.valueOf(limit));
            JobsPlugin.getInstance().messages.send(p, "jobs-limit-reached", ph);
            return;
        }
        // pd is captured here, so the callback adds the job to the PlayerData looked up before the
        // menu opened.
        ConfirmMenu.open(p, "join:" + jt.name(), ok -> {
            if (ok) {
                pd.addJob(jt);
                Map<String,String> ph = new HashMap<>();
                ph.put("job", JobsPlugin.getInstance().config.jobDisplay.getOrDefault(jt, jt.name()));
                JobsPlugin.getInstance().messages.send(p, "job-joined", ph);
                JobsMenu.open(p);
            }
        });
    }

    private void handleLeave(Player p, JobType jt) {
        ConfirmMenu.open(p, "leave:" + jt.name(), ok -> {
            if (ok) {
                PlayerData pd = JobsPlugin.getInstance().data.get(p);
                pd.removeJob(jt);
                long cdMs = JobsPlugin.getInstance().config.rejoinCooldownMs;
                // Only whole hours of the full cooldown are shown: 5,400,000 ms gives 1ч.
                long hrs = cdMs / 3600000L;
                Map<String,String> ph = new HashMap<>();
                ph.put("job", JobsPlugin.getInstance().config.jobDisplay.getOrDefault(jt, jt.name()));
                ph.put("time", hrs + "ч");
                JobsPlugin.getInstance().messages.send(p, "job-left", ph);
                JobsMenu.open(p);
            }
        });
    }

    /**
     * Exp above the requirement carries over: level 3 needing 100 with 130 exp becomes level 4
     * with 30 exp. One click gains at most one level.
     */
    private void handlePromote(Player p, JobType jt) {
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        int lvl = pd.getLevel(jt);
        int need = JobsPlugin.getInstance().config.getExpForLevel(lvl);
        if (pd.getExp(jt) >= need) {
            pd.setExp(jt, pd.getExp(jt) - need);
            pd.setLevel(jt, lvl + 1);
            Map<String,String> ph = new HashMap<>();
            ph.put("job", JobsPlugin.getInstance().config.jobDisplay.getOrDefault(jt, jt.name()));
            ph.put("level", String.valueOf(lvl + 1));
            JobsPlugin.getInstance().messages.send(p, "job-level-up", ph);
            SkillsMenu.openPromoteView(p, jt);
        } else {
            p.sendMessage(ColorUtil.color("&cНедостаточно опыта."));
        }
    }

    /**
     * Skill settings are read straight from the plugin config under jobs.<job>.skills.<key>; a
     * missing section does nothing.
     */
    private void handleUpgrade(Player p, JobType jt, String skillKey) {
        var skills = JobsPlugin.getInstance().getConfig()
            .getConfigurationSection("jobs." + jt.name() + ".skills");
        if (skills == null) return;
        var sc = skills.getConfigurationSection(skillKey);
        if (sc == null) return;
        PlayerData pd = JobsPlugin.getInstance().data.get(p);
        // Skill levels are stored under the job, '_' and the skill key, the same string
        // openUpgradeView reads.
        int lvl = pd.getSkillLevel(jt + "_" + skillKey);
        // These defaults of 5 and 3 match those used when the upgrade view is drawn, so the lore
        // and this check agree.
        int max = sc.getInt("max-level", 5);
        int cost = sc.getInt("cost-per-level", 3);
        if (lvl >= max) {
            JobsPlugin.getInstance().messages.send(p, "skill-max-level"); return;
        }
        if (pd.getSkillPoints(jt) < cost) {
            Map<String,String> ph = new HashMap<>();
            ph.put("cost", String.valueOf(cost));
            ph.put("has", String.valueOf(pd.getSkillPoints(jt)));
            JobsPlugin.getInstance().messages.send(p, "not-enough-skill-points", ph);
            return;
        }
        // Points are spent only after both the max-level check and the cost check pass.
        pd.spendSkillPoints(jt, cost);
        pd.setSkillLevel(jt + "_" + skillKey, lvl + 1);
        Map<String,String> ph = new HashMap<>();
        ph.put("skill", ColorUtil.color(sc.getString("name", skillKey)));
        ph.put("level", String.valueOf(lvl + 1));
        JobsPlugin.getInstance().messages.send(p, "skill-upgraded", ph);
        SkillsMenu.openUpgradeView(p, jt);
    }
}
