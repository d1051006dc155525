// Stand-in for Bukkit's EntityDeathEvent: the mob and its drops.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public record EntityDeathEvent(LivingEntity getEntity, List<ItemStack> getDrops) {

    public EntityType getEntityType() { return getEntity.getType(); }
}
