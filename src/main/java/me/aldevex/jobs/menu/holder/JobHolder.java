/*
 * Base inventory holder that carries one JobType, fixed at construction and read back through
 * getJob; getInventory returns null, as in every holder here.
 */
package me.aldevex.jobs.menu.holder;

import me.aldevex.jobs.model.JobType;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class JobHolder implements InventoryHolder {

    private final JobType job;

    protected JobHolder(JobType job) {
        this.job = job;
    }

    public JobType getJob() {
        return job;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
