/*
 * JobHolder subclass marking the skill upgrade menu for one job.
 */
package me.aldevex.jobs.menu.holder;

import me.aldevex.jobs.model.JobType;

public class UpgradeHolder extends JobHolder {

    public UpgradeHolder(JobType job) {
        super(job);
    }
}
