package com.mm115926.vanguard.entity;

import net.minecraft.world.entity.Entity;

/**
 * Keeps projectiles from hitting their owner or anything sharing the
 * owner's root vehicle, such as the mecha the owner pilots.
 */
public final class ProjectileGuard {
    private ProjectileGuard() {}

    /**
     * True when the target is the owner or has the same root vehicle
     * as the owner.
     */
    public static boolean friendly(Entity owner, Entity target) {
        // With no owner or no target nothing counts as friendly, so the hit goes through.
        if (owner == null || target == null) {
            return false;
        }
        if (owner == target) {
            return true;
        }
        // Two entities riding the same vehicle, or a rider and its mount, share a root vehicle and
        // count as friendly.
        return owner.m_20201_() == target.m_20201_();
    }
}
