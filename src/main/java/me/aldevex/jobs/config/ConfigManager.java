/*
 * Reads plugin settings once, at construction, into public final fields and lookup maps, so later
 * reads skip the YAML except for skill sections. The constructor reads job limits, rejoin
 * cooldown, level multipliers and the leveling curve, then calls loadJobs to fill each job's
 * display name, icon and reward table. getExpForLevel turns the curve settings into an experience
 * threshold. getJobSkillsSection hands the raw skills subsection to callers that parse skill
 * entries themselves.
 */
package me.aldevex.jobs.config;

import java.util.HashMap;
import java.util.Map;

import me.aldevex.jobs.model.JobType;
import me.aldevex.jobs.util.ColorUtil;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final FileConfiguration cfg;

    public final int      defaultLimit;
    /**
     * Keys are the child names under permission-limits and values are their integers; the map
     * stays empty when that section is absent.
     */
    public final Map<String, Integer> permLimits = new HashMap<>();
    public final long     rejoinCooldownMs;
    public final double   moneyMult, skillExpMult, jobExpMult;
    public final int      levelBase;
    public final double   levelExponent;
    public final int      skillExpPerPoint;

    // Rewards cache  jobType -> material -> double[] {money, skillExp, jobExp}
    public final Map<JobType, Map<String, double[]>> rewards = new HashMap<>();

    // Job display info
    public final Map<JobType, String> jobDisplay = new HashMap<>();
    public final Map<JobType, String> jobIcon    = new HashMap<>();

    public ConfigManager(FileConfiguration cfg) {
        this.cfg = cfg;
        defaultLimit      = cfg.getInt("default-jobs-limit", 2);

        ConfigurationSection pl = cfg.getConfigurationSection("permission-limits");
        if (pl != null) for (String key : pl.getKeys(false)) permLimits.put(key, pl.getInt(key));

        // Hours are converted to milliseconds, so the default of 4 gives 14,400,000.
        rejoinCooldownMs  = cfg.getLong("rejoin-cooldown-hours", 4) * 3600_000L;
        moneyMult         = cfg.getDouble("level-multipliers.money",     0.15);
        skillExpMult      = cfg.getDouble("level-multipliers.skill-exp", 0.10);
        jobExpMult        = cfg.getDouble("level-multipliers.job-exp",   0.20);
        levelBase         = cfg.getInt   ("leveling.base",     100);
        levelExponent     = cfg.getDouble("leveling.exponent", 1.5);
        skillExpPerPoint  = cfg.getInt("leveling.skill-exp-per-point", 100);

        loadJobs();
    }

    private void loadJobs() {
        ConfigurationSection jobs = cfg.getConfigurationSection("jobs");
        if (jobs == null) return;
        for (String key : jobs.getKeys(false)) {
            JobType jt;
            // valueOf is case-sensitive, so any job key that is not an exact JobType constant name
            // is skipped silently.
            try { jt = JobType.valueOf(key); } catch (IllegalArgumentException e) { continue; }
            ConfigurationSection sec = jobs.getConfigurationSection(key);
            // The display name falls back to the raw config key and has its color codes
            // translated.
            jobDisplay.put(jt, ColorUtil.color(sec.getString("display-name", key)));
            jobIcon.put(jt, sec.getString("icon", "PAPER"));

            ConfigurationSection rew = sec.getConfigurationSection("rewards");
            Map<String, double[]> map = new HashMap<>();
            if (rew != null) {
                for (String mat : rew.getKeys(false)) {
                    ConfigurationSection m = rew.getConfigurationSection(mat);
                    // Array order is money, skill-exp, job-exp, and tryReward indexes it as 0, 1
                    // and 2; a missing value becomes 0.
                    map.put(mat, new double[]{
                        m.getDouble("money",     0),
                        m.getDouble("skill-exp", 0),
                        m.getDouble("job-exp",   0)
                    });
                }
            }
            // A loaded job with no rewards section still gets an empty map, so rewards.get returns
            // non-null for every job that passed valueOf.
            rewards.put(jt, map);
        }
    }

    public int getExpForLevel(int level) {
        // With base 100 and exponent 1.5, level 4 needs floor(100 * 8) = 800, and level 0 gives 0.
        return (int) Math.floor(levelBase * Math.pow(level, levelExponent));
    }

    public ConfigurationSection getJobSkillsSection(JobType jt) {
        // The path uses the enum constant name, which matches the keys that loadJobs accepts.
        return cfg.getConfigurationSection("jobs." + jt.name() + ".skills");
    }
}
