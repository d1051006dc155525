/*
 * End-to-end tests that boot the plugin in a ConsoleServer over a temporary folder, drive it with
 * text actions and check the printed output and Steve's PlayerData. boot starts a fresh server for
 * each test. restart stops it and starts it again on the same folder, so saved data must come back
 * from disk. run captures standard output while the actions execute, so messages, deposits and
 * drops can be matched as text. Tests prepare state by changing pd directly and expect the plugin
 * to see those changes.
 */
package me.aldevex.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import host.ConsoleServer;
import me.aldevex.jobs.menu.holder.JobsHolder;
import me.aldevex.jobs.menu.holder.PromoteHolder;
import me.aldevex.jobs.menu.holder.SkillsHolder;
import me.aldevex.jobs.menu.holder.UpgradeHolder;
import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.model.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {

    @TempDir
    File dir;

    private ConsoleServer server;
    private PlayerData    pd;

    @BeforeEach
    void boot() throws Exception {
        server = new ConsoleServer();
        server.start(dir);
        pd = JobsPlugin.getInstance().data.get(server.player("Steve"));
    }

    private void restart() throws Exception {
        server.stop();
        server.start(dir);
        // The same ConsoleServer keeps its Player objects across a restart, but onEnable builds a
        // new data manager, so pd is fetched again; otherwise it would still point at the data
        // from before the restart.
        pd = JobsPlugin.getInstance().data.get(server.player("Steve"));
    }

    private String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush on, and the old stream is restored in finally, so a failing action cannot
        // leave later output captured.
        System.setOut(new PrintStream(buf, true, UTF_8));
        try {
            for (String line : lines) server.run(line.replace("@", "Steve"));
        } finally {
            System.setOut(out);
        }
        return buf.toString(UTF_8);
    }

    private Inventory open() {
        return server.player("Steve").getOpenInventory();
    }

    /**
     * Limit -1 keeps trailing empty strings, so a match at the very end still counts: "drops
     * STONE\ndrops STONE\n" split on "drops STONE\n" gives 3 pieces, so the count is 2. s is read
     * as a regex, and the strings used contain no special characters.
     */
    private static int count(String out, String s) {
        return out.split(s, -1).length - 1;
    }

    @Test
    void jobsCommandOpensMenuWithSevenJobs() {
        run("cmd @ jobs");
        assertInstanceOf(JobsHolder.class, open().getHolder());
        for (JobType jt : JobType.values())
            assertEquals(JobsPlugin.getInstance().config.jobIcon.get(jt), open().getItem(10 + jt.ordinal()).getType().name());
        // A shift-click reported on a different, holderless inventory while the jobs menu is open
        // must still be cancelled.
        InventoryClickEvent shift = new InventoryClickEvent(server.player("Steve"), Bukkit.createInventory(null, 36, "Steve"), 0, ClickType.SHIFT_LEFT);
        Bukkit.getPluginManager().callEvent(shift);
        assertTrue(shift.isCancelled());
    }

    @Test
    void joinAsksForConfirm() {
        // A right click on MINER at slot 10 opens a confirmation, and LEFT on slot 11 accepts it;
        // the second run uses slot 15 on the confirmation, so LUMBERJACK must not be joined.
        assertTrue(run("cmd @ jobs", "click @ 10 RIGHT", "click @ 11 LEFT").contains("Вы устроились: Шахтёр."));
        run("cmd @ jobs", "click @ 11 RIGHT", "click @ 15 LEFT");
        assertTrue(pd.hasJob(JobType.MINER));
        assertFalse(pd.hasJob(JobType.LUMBERJACK));
    }

    @Test
    void joinChecksAlreadyJoinedAndLimit() {
        pd.addJob(JobType.MINER);
        pd.addJob(JobType.LUMBERJACK);
        assertTrue(run("cmd @ jobs", "click @ 10 RIGHT").contains("Вы уже работаете здесь."));
        // Two jobs are held and the default cap is 2, so BUILDER at slot 12 is refused.
        assertTrue(run("click @ 12 RIGHT").contains("Достигнут лимит работ: 2."));
        run("perm @ jobs.limit.vip", "click @ 12 RIGHT", "click @ 11 LEFT");
        // With jobs.limit.vip the cap is 3: BUILDER joins, and HUNTER at slot 13 is refused with
        // limit 3 until jobs.limit.admin is added, which leaves 4 jobs.
        assertTrue(run("cmd @ jobs", "click @ 13 RIGHT").contains("Достигнут лимит работ: 3."));
        run("perm @ jobs.limit.admin", "click @ 13 RIGHT", "click @ 11 LEFT");
        assertEquals(4, pd.getJobs().size());
    }

    @Test
    void leaveStartsRejoinCooldown() throws Exception {
        pd.addJob(JobType.MINER);
        // A shift-left click on a held job starts leaving, and slot 11 confirms it.
        String out = run("cmd @ jobs", "click @ 10 SHIFT_LEFT", "click @ 11 LEFT");
        assertFalse(pd.hasJob(JobType.MINER));
        assertTrue(out.contains("Вы уволились: Шахтёр. Вернуться можно через 4ч."));
        // Only milliseconds pass, so 4h minus that shows as 3ч 59мин, meaning the remainder is cut
        // down to whole minutes; the check after restart proves that the leave time survives
        // saving.
        assertTrue(run("cmd @ jobs").contains("Кулдаун: 3ч 59мин"));
        assertTrue(run("click @ 10 RIGHT").contains("Устроиться снова можно через 3ч 59мин."));
        restart();
        assertTrue(run("cmd @ jobs", "click @ 10 RIGHT").contains("Устроиться снова можно через 3ч 59мин."));
    }

    @Test
    void eachListenerPaysAndAddsExp() {
        for (JobType jt : JobType.values()) pd.addJob(jt);
        String out = run("break @ STONE", "break @ OAK_LOG", "place @ TORCH", "place @ BRICKS", "kill @ ZOMBIE",
                         "fish @ COD", "fish @ TROPICAL_FISH", "craft @ STICK", "smelt @ COOKED_BEEF 3");
        // Each check pairs a deposit with the running balance, e.g. 1.50 + 0.30 = 1.80. The two
        // fishing deposits must appear on consecutive lines, the second carrying Steve's name
        // prefix.
        assertTrue(out.contains("+0.50, balance 0.50\n"));
        assertTrue(out.contains("+1.00, balance 1.50\n"));
        assertTrue(out.contains("+0.30, balance 1.80\n"));
        assertTrue(out.contains("+3.00, balance 4.80\n"));
        assertTrue(out.contains("+2.00, balance 6.80\n"));
        assertTrue(out.contains("+10.00, balance 16.80\n[Steve] +4.00, balance 20.80\n"));
        assertTrue(out.contains("+0.50, balance 21.30\n"));
        assertTrue(out.contains("+3.00, balance 24.30\n"));
        assertEquals(1, pd.getExp(JobType.BUILDER));
        assertEquals(17, pd.getExp(JobType.FISHER));
        assertEquals(3, pd.getSkillExp(JobType.BAKER));
        // Cancelled break and place events must change no experience: BUILDER and MINER stay at 1.
        BlockBreakEvent broken = new BlockBreakEvent(new Block(Material.STONE, new World()), server.player("Steve"));
        BlockPlaceEvent placed = new BlockPlaceEvent(new Block(Material.BRICKS, new World()), server.player("Steve"));
        broken.setCancelled(true);
        placed.setCancelled(true);
        Bukkit.getPluginManager().callEvent(broken);
        Bukkit.getPluginManager().callEvent(placed);
        assertEquals(1, pd.getExp(JobType.BUILDER));
        assertEquals(1, pd.getExp(JobType.MINER));
    }

    @Test
    void levelRaisesRewardsAndSkillExpTurnsIntoPoints() {
        pd.addJob(JobType.MINER);
        pd.setLevel(JobType.MINER, 3);
        pd.setSkillExp(JobType.MINER, 99);
        // At level 3 a stone pays 0.65 instead of the 0.50 seen at level 1, and gives 1.4 exp
        // instead of 1.
        assertTrue(run("break @ STONE").contains("+0.65, balance 0.65"));
        assertEquals(1.4, pd.getExp(JobType.MINER), 1e-9);
        // The remainder of 0.2 and one new point show that skill exp crossing its threshold turns
        // into a point, with the surplus kept.
        assertEquals(0.2, pd.getSkillExp(JobType.MINER), 1e-9);
        assertEquals(1, pd.getSkillPoints(JobType.MINER));
    }

    @Test
    void skillsMenuAndBackArrows() {
        pd.addJob(JobType.MINER);
        run("cmd @ jobs", "click @ 10 LEFT");
        assertInstanceOf(SkillsHolder.class, open().getHolder());
        // From the skills menu, slot 11 opens promotion, 22 goes back, and 15 opens upgrades.
        run("click @ 11 LEFT", "click @ 22 LEFT", "click @ 15 LEFT");
        assertInstanceOf(UpgradeHolder.class, open().getHolder());
        // Slot 22 goes back one level each time: from upgrades to skills, then to the jobs menu.
        run("click @ 22 LEFT", "click @ 22 LEFT");
        assertInstanceOf(JobsHolder.class, open().getHolder());
    }

    @Test
    void promoteTakesExpForNextLevel() throws Exception {
        pd.addJob(JobType.MINER);
        pd.setExp(JobType.MINER, 150);
        run("cmd @ jobs", "click @ 10 LEFT", "click @ 11 LEFT");
        assertInstanceOf(PromoteHolder.class, open().getHolder());
        assertTrue(run("click @ 13 LEFT").contains("Шахтёр: уровень повышен до 2!"));
        assertEquals(2, pd.getLevel(JobType.MINER));
        // 150 - 50 shows that reaching level 2 costs 100 exp; the 50 left is too little for a
        // second promotion.
        assertEquals(50, pd.getExp(JobType.MINER));
        assertTrue(run("click @ 13 LEFT").contains("Недостаточно опыта."));
        restart();
        assertTrue(pd.hasJob(JobType.MINER));
        assertEquals(2, pd.getLevel(JobType.MINER));
        assertEquals(50, pd.getExp(JobType.MINER));
    }

    @Test
    void upgradeSpendsPointsUpToMaxLevel() throws Exception {
        pd.addJob(JobType.MINER);
        pd.addSkillPoints(JobType.MINER, 1);
        run("cmd @ jobs", "click @ 10 LEFT", "click @ 15 LEFT");
        assertTrue(run("click @ 10 LEFT").contains("Навык Двойная добыча улучшен до уровня 1."));
        assertEquals(0, pd.getSkillPoints(JobType.MINER));
        // After the single point is spent, the next level needs 1 point and 0 are left.
        assertTrue(run("click @ 10 LEFT").contains("Нужно очков навыков: 1, у вас: 0."));
        pd.setSkillLevel("MINER_double_drop", 5);
        pd.addSkillPoints(JobType.MINER, 1);
        // Level 5 is the cap, so the upgrade is refused even though a point is available.
        assertTrue(run("click @ 10 LEFT").contains("Навык уже на максимальном уровне."));
        restart();
        // Both the unspent point and the skill level set directly must survive saving and
        // reloading.
        assertEquals(1, pd.getSkillPoints(JobType.MINER));
        assertEquals(5, pd.getSkillLevel("MINER_double_drop"));
    }

    @Test
    void doubleDropSkill() {
        for (JobType jt : JobType.values()) pd.addJob(jt);
        pd.setSkillLevel("HUNTER_double_drop", 5);
        pd.setSkillLevel("FISHER_double_drop", 5);
        // The hunter and fisher skills plus a Fortune 40 pickaxe must not double stone: exactly
        // one drop is printed.
        assertEquals(1, count(run("hold @ DIAMOND_PICKAXE FORTUNE 40", "break @ STONE"), "drops STONE\n"));
        pd.setSkillLevel("MINER_double_drop", 1);
        String out = run("break @ STONE", "kill @ ZOMBIE ROTTEN_FLESH", "fish @ COD");
        // With MINER_double_drop at 1, stone drops twice, and the level-5 hunter and fisher skills
        // double the zombie's rotten flesh and the caught cod.
        assertEquals(2, count(out, "drops STONE\n"));
        assertEquals(2, count(out, "drops ROTTEN_FLESH\n"));
        assertTrue(out.contains("gets COD x2\n"));
    }

    @Test
    void doubleResultSkill() {
        for (JobType jt : JobType.values()) pd.addJob(jt);
        pd.setSkillLevel("CRAFTER_double_result", 5);
        pd.setSkillLevel("BAKER_double_result", 5);
        String out = run("craft @ STICK", "smelt @ BREAD 2");
        // Each result is received twice: once from the host after the event and once more from the
        // skill.
        assertEquals(2, count(out, "gets STICK\n"));
        assertEquals(2, count(out, "gets BREAD x2\n"));
    }
}
