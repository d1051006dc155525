/*
 * Holds one player's progress for each job: joined jobs, level, experience, skill experience,
 * skill points and time of leaving, plus skill levels under string keys. Getters supply defaults
 * for absent entries (level 1, the rest 0), so a new object needs no setup. save writes every map
 * into a configuration section, and load rebuilds an object from one, giving every job either its
 * stored value or the same default.
 */
package me.aldevex.jobs.model;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerData {

    private final Set<JobType>          jobs        = EnumSet.noneOf(JobType.class);
    private final Map<JobType, Integer> levels      = new EnumMap<>(JobType.class);
    private final Map<JobType, Double>  exp         = new EnumMap<>(JobType.class);
    private final Map<JobType, Double>  skillExp    = new EnumMap<>(JobType.class);
    private final Map<JobType, Integer> skillPoints = new EnumMap<>(JobType.class);
    private final Map<JobType, Long>    leftAt      = new EnumMap<>(JobType.class);
    private final Map<String, Integer>  skillLevels = new HashMap<>();

    public boolean hasJob(JobType jt)                 { return jobs.contains(jt); }
    /**
     * Returns the internal set itself, not a copy, so changes made through it alter this data.
     */
    public Set<JobType> getJobs()                     { return jobs; }
    public void addJob(JobType jt)                    { jobs.add(jt); }
    public long getLeftAt(JobType jt)                 { return leftAt.getOrDefault(jt, 0L); }

    /**
     * Stamps the leave time in epoch milliseconds; addJob does not clear it, so the stamp outlives
     * a rejoin.
     */
    public void removeJob(JobType jt) {
        jobs.remove(jt);
        leftAt.put(jt, System.currentTimeMillis());
    }

    public int getLevel(JobType jt)                   { return levels.getOrDefault(jt, 1); }
    public void setLevel(JobType jt, int level)       { levels.put(jt, level); }

    public double getExp(JobType jt)                  { return exp.getOrDefault(jt, 0.0); }
    public void setExp(JobType jt, double value)      { exp.put(jt, value); }
    /**
     * merge treats a missing entry as zero, so the first add simply stores the value.
     */
    public void addExp(JobType jt, double value)      { exp.merge(jt, value, Double::sum); }

    public double getSkillExp(JobType jt)             { return skillExp.getOrDefault(jt, 0.0); }
    public void setSkillExp(JobType jt, double value) { skillExp.put(jt, value); }
    public void addSkillExp(JobType jt, double value) { skillExp.merge(jt, value, Double::sum); }

    public int getSkillPoints(JobType jt)             { return skillPoints.getOrDefault(jt, 0); }
    public void addSkillPoints(JobType jt, int n)     { skillPoints.merge(jt, n, Integer::sum); }
    public void spendSkillPoints(JobType jt, int n)   { skillPoints.merge(jt, -n, Integer::sum); }

    /**
     * Keys join a job name and a skill name, such as MINER_double_drop in the tests; an unknown
     * key gives level 0.
     */
    public int getSkillLevel(String key)              { return skillLevels.getOrDefault(key, 0); }
    public void setSkillLevel(String key, int level)  { skillLevels.put(key, level); }

    public void save(ConfigurationSection s) {
        // Jobs are stored as a list of enum names, which load turns back with JobType.valueOf.
        s.set("jobs", jobs.stream().map(JobType::name).toList());
        s.set("levels", levels);
        s.set("exp", exp);
        s.set("skill-exp", skillExp);
        s.set("skill-points", skillPoints);
        s.set("left-at", leftAt);
        s.set("skill-levels", skillLevels);
    }

    public static PlayerData load(ConfigurationSection s) {
        PlayerData pd = new PlayerData();
        // A stored name that matches no JobType makes valueOf throw IllegalArgumentException, so
        // the whole load fails.
        for (String job : s.getStringList("jobs")) pd.addJob(JobType.valueOf(job));
        for (JobType jt : JobType.values()) {
            // A JobType's toString is its name, so the path reads, for example, levels.MINER; a
            // missing entry gives level 1, and every job gets an entry even if it was never saved.
            pd.setLevel(jt, s.getInt("levels." + jt, 1));
            pd.setExp(jt, s.getDouble("exp." + jt, 0));
            pd.setSkillExp(jt, s.getDouble("skill-exp." + jt, 0));
            // There is no public setter for skill points or leave time, so these maps are written
            // directly.
            pd.skillPoints.put(jt, s.getInt("skill-points." + jt, 0));
            pd.leftAt.put(jt, s.getLong("left-at." + jt, 0));
        }
        // The section is absent when nothing was saved under skill-levels, hence the null check;
        // only its top-level keys are read.
        ConfigurationSection skills = s.getConfigurationSection("skill-levels");
        if (skills != null) for (String key : skills.getKeys(false)) pd.setSkillLevel(key, skills.getInt(key));
        return pd;
    }
}
