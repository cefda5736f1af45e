// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;

public class DamageSource {
    public static final DamageSource f_19310_ = new DamageSource("inWall", null, null);
    public static final DamageSource f_19312_ = new DamageSource("drown", null, null);
    public static final DamageSource f_19315_ = new DamageSource("fall", null, null);

    private final String msgId;
    private final Entity entity;
    private final Entity directEntity;

    public DamageSource(String msgId, Entity entity, Entity directEntity) {
        this.msgId = msgId;
        this.entity = entity;
        this.directEntity = directEntity;
    }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public static DamageSource m_19361_(Entity projectile, Entity owner) {
        return new DamageSource("thrown", owner, projectile);
    }

    public static DamageSource m_19358_(Explosion explosion) {
        LivingEntity mob = explosion == null ? null : explosion.getSourceMob();
        return mob != null ? new DamageSource("explosion.player", mob, mob) : new DamageSource("explosion", null, null);
    }

    public Entity m_7639_() { return entity; }
}
