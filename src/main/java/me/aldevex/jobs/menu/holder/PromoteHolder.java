/*
 * JobHolder subclass marking the menu that promotes one job.
 */
package me.aldevex.jobs.menu.holder;

import me.aldevex.jobs.model.JobType;

public class PromoteHolder extends JobHolder {

    public PromoteHolder(JobType job) {
        super(job);
    }
}
