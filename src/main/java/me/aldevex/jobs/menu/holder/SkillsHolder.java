/*
 * JobHolder subclass marking a job's skills menu, opened from the jobs menu.
 */
package me.aldevex.jobs.menu.holder;

import me.aldevex.jobs.model.JobType;

public class SkillsHolder extends JobHolder {

    public SkillsHolder(JobType job) {
        super(job);
    }
}
