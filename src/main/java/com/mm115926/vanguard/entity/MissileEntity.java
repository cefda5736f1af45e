/*
 * Defines an explosive projectile whose weapon kind, kept as one synched byte, sets its blast
 * radius, per-tick gravity and displayed item stack. The firing constructor stores the owner and
 * kind and places the projectile at 85% of the mecha's height. The entity-type constructor leaves
 * the kind at the MISSILE default set in m_8097_. Targets that ProjectileGuard.friendly reports
 * are filtered out before a hit counts. On impact the superclass runs first; then only the side
 * whose f_46443_ flag is false explodes and removes the entity.
 */
package com.mm115926.vanguard.entity;

import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Projectile fired by the mecha's missile, mortar and siege weapons.
 * The weapon kind is kept in synched data and picks the blast radius,
 * gravity and displayed item; the projectile explodes on impact and
 * expires after 200 ticks.
 */
public class MissileEntity extends ThrowableProjectile implements ItemSupplier {
    /**
     * The kind travels as its enum ordinal in a single byte, so the side that renders the item in
     * m_7846_ sees the same kind the firing side chose.
     */
    private static final EntityDataAccessor<Byte> DATA_KIND = SynchedEntityData.m_135353_(MissileEntity.class, EntityDataSerializers.f_135027_);

    public MissileEntity(EntityType<? extends MissileEntity> type, Level level) {
        super(type, level);
    }

    public MissileEntity(Level level, MechaEntity mecha, Player owner, MechaWeapon.Kind kind) {
        super(ModEntities.MISSILE.get(), level);
        m_5602_(owner);
        // The stored byte only means something against the current order of the MechaWeapon.Kind
        // constants.
        f_19804_.m_135381_(DATA_KIND, (byte) kind.ordinal());
        // Released from the mecha's upper body, not the pilot's eye.
        m_6034_(mecha.m_20185_(), mecha.m_20186_() + mecha.m_20206_() * 0.85, mecha.m_20189_());
    }

    public MechaWeapon.Kind kind() {
        byte b = f_19804_.m_135370_(DATA_KIND);
        var kinds = MechaWeapon.Kind.values();
        // Bytes out of range fall back to MISSILE instead of throwing. An ordinal of 128 or more
        // wraps negative when cast, and -1 yields MISSILE.
        return b >= 0 && b < kinds.length ? kinds[b] : MechaWeapon.Kind.MISSILE;
    }

    /**
     * Feeds the explosion in m_6532_. Every kind other than SIEGE and MORTAR, MISSILE included,
     * gets 3.2.
     */
    private float blastRadius() {
        return switch (kind()) {
            case SIEGE -> 7.0F;
            case MORTAR -> 4.6F;
            default -> 3.2F;
        };
    }

    /**
     * Gravity per tick, by weapon kind.
     */
    @Override
    protected float m_7139_() {
        // MORTAR falls fastest, at 2.25 times the 0.020 default. Any other kind uses the default.
        return switch (kind()) {
            case MORTAR -> 0.045F;
            case SIEGE -> 0.030F;
            default -> 0.020F;
        };
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Both checks must pass. When the entity from m_37282_ is null, friendly returns false, so
        // the superclass check alone decides.
        return super.m_5603_(target) && !ProjectileGuard.friendly(m_37282_(), target);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (f_19853_.f_46443_) {
            return;
        }
        // Reads the game rule on every impact. When it is off, the same radius is used with
        // BlockInteraction.NONE.
        boolean destroyBlocks = f_19853_.m_46469_().m_46207_(GameRules.f_46132_);
        f_19853_.m_46511_(this, m_20185_(), m_20186_(), m_20189_(), blastRadius(),
                destroyBlocks ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.NONE);
        // Removing right after the blast keeps one projectile from exploding more than once.
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19853_.f_46443_) {
            // Client-side trail particle.
            f_19853_.m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        } else if (f_19797_ > 200) {
            // The lifetime check runs only outside the client branch and after the superclass
            // tick. Removal comes once f_19797_ exceeds 200, e.g. at 201.
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // Registers DATA_KIND with MISSILE's ordinal. Entities made through the entity-type
        // constructor keep this value.
        f_19804_.m_135372_(DATA_KIND, (byte) MechaWeapon.Kind.MISSILE.ordinal());
    }

    @Override
    public ItemStack m_7846_() {
        // Each kind maps to its own registered item, and anything other than MORTAR or SIEGE shows
        // the MISSILE item. A new stack is built on every call.
        Item item = switch (kind()) {
            case MORTAR -> ModItems.MORTAR_SHELL.get();
            case SIEGE -> ModItems.SIEGE_MISSILE.get();
            default -> ModItems.MISSILE.get();
        };
        return new ItemStack(item);
    }
}
