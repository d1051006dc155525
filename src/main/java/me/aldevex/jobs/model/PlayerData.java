package me.aldevex.jobs.model;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlayerData {

    private final Set<JobType>          jobs        = EnumSet.noneOf(JobType.class);
    private final Map<JobType, Integer> levels      = new EnumMap<>(JobType.class);
    private final Map<JobType, Double>  exp         = new EnumMap<>(JobType.class);
    private final Map<JobType, Double>  skillExp    = new EnumMap<>(JobType.class);
    private final Map<JobType, Integer> skillPoints = new EnumMap<>(JobType.class);
    private final Map<JobType, Long>    leftAt      = new EnumMap<>(JobType.class);
    private final Map<String, Integer>  skillLevels = new HashMap<>();

    public boolean hasJob(JobType jt)                 { return jobs.contains(jt); }
    public Set<JobType> getJobs()                     { return jobs; }
    public void addJob(JobType jt)                    { jobs.add(jt); }
    public long getCooldown(JobType jt)               { return leftAt.getOrDefault(jt, 0L); }

    public void removeJob(JobType jt) {
        jobs.remove(jt);
        leftAt.put(jt, System.currentTimeMillis());
    }

    public int getLevel(JobType jt)                   { return levels.getOrDefault(jt, 1); }
    public void setLevel(JobType jt, int level)       { levels.put(jt, level); }

    public double getExp(JobType jt)                  { return exp.getOrDefault(jt, 0.0); }
    public void setExp(JobType jt, double value)      { exp.put(jt, value); }
    public void addExp(JobType jt, double value)      { exp.merge(jt, value, Double::sum); }

    public double getSkillExp(JobType jt)             { return skillExp.getOrDefault(jt, 0.0); }
    public void setSkillExp(JobType jt, double value) { skillExp.put(jt, value); }
    public void addSkillExp(JobType jt, double value) { skillExp.merge(jt, value, Double::sum); }

    public int getSkillPoints(JobType jt)             { return skillPoints.getOrDefault(jt, 0); }
    public void addSkillPoints(JobType jt, int n)     { skillPoints.merge(jt, n, Integer::sum); }
    public void spendSkillPoints(JobType jt, int n)   { skillPoints.merge(jt, -n, Integer::sum); }

    public int getSkillLevel(String key)              { return skillLevels.getOrDefault(key, 0); }
    public void setSkillLevel(String key, int level)  { skillLevels.put(key, level); }
}
