// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;

public class DamageSource {
    /**
     * No message id or flags, unlike Minecraft's sources.
     */
    public static final DamageSource f_19310_ = new DamageSource(null);
    public static final DamageSource f_19312_ = new DamageSource(null);
    public static final DamageSource f_19315_ = new DamageSource(null);

    private final Entity entity;

    private DamageSource(Entity entity) {
        this.entity = entity;
    }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource(mob); }

    /** Thrown: the blame goes to the owner. */
    public static DamageSource m_19361_(Entity projectile, Entity owner) { return new DamageSource(owner); }

    public static DamageSource m_19358_(Explosion explosion) {
        return new DamageSource(explosion == null ? null : explosion.getSourceMob());
    }

    public Entity m_7639_() { return entity; }
}
