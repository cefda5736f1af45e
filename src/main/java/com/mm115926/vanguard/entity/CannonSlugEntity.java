/*
 * Models a non-explosive projectile whose behaviour comes from a MechaWeapon.Kind stored as a
 * synced byte in DATA_KIND. damage(), m_7139_ and m_7846_ each switch on kind(). MechaWeapon.fire
 * builds it with the four-argument constructor, then moves it to the muzzle and launches it. Hits
 * are checked twice through ProjectileGuard.friendly against the owner from m_37282_. Rail slugs
 * keep a per-instance set of struck entity ids, so each target is damaged only once while the slug
 * flies on.
 */
package com.mm115926.vanguard.entity;

import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A non-explosive shot fired by a mecha weapon. Its kind sets damage, gravity
 * and the item it renders as; rail slugs pierce, others vanish on impact.
 */
public class CannonSlugEntity extends ThrowableProjectile implements ItemSupplier {

    /**
     * Holds the kind's ordinal as a byte; m_8097_ defines it as SLUG and the pilot constructor
     * overwrites it after super(...).
     */
    private static final EntityDataAccessor<Byte> DATA_KIND =
            SynchedEntityData.m_135353_(CannonSlugEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Holds the ids from m_142049_ of entities a rail slug has already damaged; the set is not
     * synced and only grows.
     */
    private final Set<Integer> pierced = new HashSet<>();

    public CannonSlugEntity(EntityType<? extends CannonSlugEntity> type, Level level) {
        super(type, level);
    }

    public CannonSlugEntity(Level level, MechaEntity mecha, Player pilot, MechaWeapon.Kind kind) {
        super(ModEntities.CANNON_SLUG.get(), level);
        m_5602_(pilot);
        f_19804_.m_135381_(DATA_KIND, (byte) kind.ordinal());
        // Starts at the mecha's position raised by 0.7 of m_20206_, so 6.4 gives 4.48;
        // MechaWeapon.fire replaces this with the muzzle position right after construction.
        m_6034_(mecha.m_20185_(), mecha.m_20186_() + mecha.m_20206_() * 0.7, mecha.m_20189_());
    }

    public MechaWeapon.Kind kind() {
        byte id = f_19804_.m_135370_(DATA_KIND);
        MechaWeapon.Kind[] vals = MechaWeapon.Kind.values();
        // An out-of-range byte, such as 7 or -1 with the seven kinds, falls back to SLUG rather
        // than throwing.
        return id >= 0 && id < vals.length ? vals[id] : MechaWeapon.Kind.SLUG;
    }

    private float damage() {
        return switch (kind()) {
            case BULLET -> 4f;
            case RAIL -> 42f;
            // Every kind besides BULLET and RAIL gets 11, including SLUG and any explosive or
            // melee kind.
            default -> 11f;
        };
    }

    @Override
    protected float m_7139_() {
        return switch (kind()) {
            case BULLET -> 0.012f;
            case RAIL -> 0f;
            default -> 0.006f;
        };
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target)
                && !ProjectileGuard.friendly(m_37282_(), target);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        Entity target = hit.m_82443_();
        // A friendly target returns before any damage and before m_146870_, so the slug is left as
        // it was.
        if (ProjectileGuard.friendly(m_37282_(), target)) return;

        if (kind() == MechaWeapon.Kind.RAIL) {
            // Rails pierce, hurting each entity only once.
            if (pierced.add(target.m_142049_())) {
                target.m_6469_(DamageSource.m_19361_(this, m_37282_()), damage());
            }
            // Rails return without m_146870_, which the other kinds call after their single hit.
            return;
        }
        target.m_6469_(DamageSource.m_19361_(this, m_37282_()), damage());
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The branches are exclusive, so the f_19797_ > 100 check runs only when f_46443_ is
        // false.
        if (f_19853_.f_46443_) {
            f_19853_.m_7106_(kind() == MechaWeapon.Kind.BULLET
                            ? ParticleTypes.f_123762_ : ParticleTypes.f_123797_,
                    m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        } else if (f_19797_ > 100) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_KIND, (byte) MechaWeapon.Kind.SLUG.ordinal());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(switch (kind()) {
            case BULLET -> ModItems.BULLET_BELT.get();
            case RAIL -> ModItems.RAILGUN_SLUG.get();
            default -> ModItems.CANNON_SLUG.get();
        });
    }
}
