/*
 * Defines each mecha weapon as ammo, energy cost, cooldown, muzzle height, launch speed, spread,
 * sound and a Kind. fire() is the entry point. Melee kinds go to sweep() at stage 1. Explosive
 * kinds spawn a MissileEntity and the rest a CannonSlugEntity, placed at a muzzle point and
 * launched toward where the pilot's look ray reaches at AIM_DISTANCE. The Kind is handed to the
 * projectile, which derives its damage from it. sweep() hits each living, non-friendly entity in a
 * box ahead of the mecha, with damage and knockback set by the stage.
 */
package com.mm115926.vanguard.entity;

import com.mm115926.vanguard.registry.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Mecha weapons: ammo, energy cost, cooldown, sound and projectile kind. Guns
 * spawn a projectile aimed where the pilot is looking; the chainsword sweeps
 * in melee instead.
 */
public enum MechaWeapon {

    /**
     * Columns: id, ammo supplier, energyCost, cooldown, muzzleHeight, velocity, spread, sound,
     * kind; CHAINSWORD passes null ammo, which ammo() and needsAmmo() allow for.
     */
    AUTOCANNON ("autocannon",   () -> ModItems.BULLET_BELT.get(),   140, 3, 0.60, 3.2f, 1.6f, SoundEvents.f_11847_, Kind.BULLET),
    CANNON     ("cannon",       () -> ModItems.CANNON_SLUG.get(),   900, 14, 0.72, 2.6f, 0.15f, SoundEvents.f_11913_, Kind.SLUG),
    MISSILE    ("missile",      () -> ModItems.MISSILE.get(),       3500, 60, 0.86, 1.5f, 0.4f, SoundEvents.f_11932_, Kind.MISSILE),
    MORTAR     ("mortar",       () -> ModItems.MORTAR_SHELL.get(),  5200, 90, 0.94, 1.9f, 0.6f, SoundEvents.f_11913_, Kind.MORTAR),

    // Titan weapons
    CHAINSWORD ("chainsword",   null,                               1400, 26, 0.55, 0f, 0f, SoundEvents.f_11668_, Kind.MELEE),
    RAILGUN    ("railgun",      () -> ModItems.RAILGUN_SLUG.get(),  9000, 70, 1.02, 6f, 0.05f, SoundEvents.f_11738_, Kind.RAIL),
    SIEGE      ("siege",        () -> ModItems.SIEGE_MISSILE.get(), 7000, 55, 1.05, 2f, 0.7f, SoundEvents.f_11928_, Kind.SIEGE);

    /**
     * Aiming at a point this far along the look ray, rather than along the look direction alone,
     * makes shots from the offset muzzle converge on the pilot's line of sight.
     */
    private static final double AIM_DISTANCE = 160d;

    private final String id;
    private final Supplier<Item> ammo;
    private final int energyCost;
    private final int cooldown;
    /** fraction of the mecha's height at which the muzzle sits */
    private final double muzzleHeight;
    private final float velocity;
    private final float spread;
    private final SoundEvent sound;
    private final Kind kind;

    MechaWeapon(String id, Supplier<Item> ammo, int energyCost, int cooldown,
                double muzzleHeight, float velocity, float spread, SoundEvent sound, Kind kind) {
        this.id = id;
        this.ammo = ammo;
        this.energyCost = energyCost;
        this.cooldown = cooldown;
        this.muzzleHeight = muzzleHeight;
        this.velocity = velocity;
        this.spread = spread;
        this.sound = sound;
        this.kind = kind;
    }

    public String id() { return id; }

    public Item ammo() { return ammo == null ? null : ammo.get(); }

    /** Weapons without an ammo item, such as the chainsword, need none. */
    public boolean needsAmmo() { return ammo != null; }

    public int energyCost() { return energyCost; }

    public int cooldown() { return cooldown; }

    public Kind kind() { return kind; }

    public SoundEvent sound() { return sound; }

    public boolean melee() { return kind == Kind.MELEE; }

    /**
     * Explosive kinds spawn a MissileEntity in fire(); every other non-melee kind spawns a
     * CannonSlugEntity.
     */
    public boolean explosive() {
        return kind == Kind.MISSILE || kind == Kind.MORTAR || kind == Kind.SIEGE;
    }

    /**
     * Spawns the projectile at the muzzle, aimed at the point the pilot looks
     * at, owned by the pilot. Melee weapons sweep instead.
     */
    public void fire(MechaEntity mecha, Player pilot) {
        if (melee()) {
            // A direct fire of a melee weapon is always the first, non-finisher sweep stage.
            sweep(mecha, pilot, 1);
            return;
        }

        Vec3 dir = pilot.m_20154_();
        // The muzzle sits 0.7 of m_20205_ ahead along the look's horizontal components only, so a
        // width of 1.9 looking level along +X puts it 1.33 ahead.
        double muzzleX = mecha.m_20185_() + dir.f_82479_ * (mecha.m_20205_() * 0.7);
        // Height ignores pitch: a 6.4-high mecha with the cannon's 0.72 gets a muzzle 4.608 above
        // its base.
        double muzzleY = mecha.m_20186_() + mecha.m_20206_() * muzzleHeight;
        double muzzleZ = mecha.m_20189_() + dir.f_82481_ * (mecha.m_20205_() * 0.7);

        Vec3 eye = pilot.m_146892_();
        Vec3 far = eye.m_82549_(dir.m_82490_(AIM_DISTANCE));
        Vec3 muzzle = new Vec3(muzzleX, muzzleY, muzzleZ);
        // Normalised so the direction carries no speed; m_6686_ then applies this weapon's
        // velocity and spread.
        Vec3 aim = far.m_82546_(muzzle).m_82541_();

        if (explosive()) {
            MissileEntity missile = new MissileEntity(mecha.f_19853_, mecha, pilot, kind);
            // Overrides the position set in the projectile constructor.
            missile.m_6034_(muzzleX, muzzleY, muzzleZ);
            missile.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, velocity, spread);
            mecha.f_19853_.m_7967_(missile);
        } else {
            CannonSlugEntity slug = new CannonSlugEntity(mecha.f_19853_, mecha, pilot, kind);
            slug.m_6034_(muzzleX, muzzleY, muzzleZ);
            slug.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, velocity, spread);
            mecha.f_19853_.m_7967_(slug);
        }
    }

    /**
     * Strikes living, non-friendly entities in front of the mecha and knocks
     * them back. Stage 3 and above is a wider finisher that throws them upward.
     */
    public void sweep(MechaEntity mecha, Player pilot, int stage) {
        // Stages 1 and 2, and also zero or negative stages, are normal sweeps; only 3 and above
        // are finishers.
        boolean finisher = stage >= 3;
        // A 4.4-wide mecha gives 2.2 + 5.5 = 7.7, or 10.78 for a finisher.
        double reach = (mecha.m_20205_() * 0.5 + 5.5) * (finisher ? 1.4 : 1.0);
        Vec3 look = pilot.m_20154_();
        // The centre moves reach × 0.6 ahead (4.62 for a reach of 7.7), or × 0.25 for a finisher,
        // and rises by muzzleHeight or by 0.12 of the mecha's height.
        Vec3 centre = mecha.m_20182_().m_82520_(
                look.f_82479_ * reach * (finisher ? 0.25 : 0.6),
                mecha.m_20206_() * (finisher ? 0.12 : muzzleHeight),
                look.f_82481_ * reach * (finisher ? 0.25 : 0.6));
        // The box is axis-aligned rather than an arc and extends by reach around the centre, so
        // with reach 7.7 and the centre 4.62 ahead it also covers 3.08 behind the mecha.
        AABB arc = new AABB(centre, centre).m_82377_(reach, finisher ? 6 : 4, reach);

        float damage = finisher ? 130f : stage == 2 ? 62f : 55f;
        // Collects only living entities that pass m_6084_ and for which ProjectileGuard.friendly
        // with the pilot is false.
        List<Entity> hits = mecha.f_19853_.m_6249_(mecha, arc, candidate ->
                candidate instanceof LivingEntity
                        && candidate.m_6084_()
                        && !ProjectileGuard.friendly(pilot, candidate));
        for (Entity hit : hits) {
            hit.m_6469_(DamageSource.m_19370_(mecha), damage);
            Vec3 away = hit.m_20182_().m_82546_(mecha.m_20182_()).m_82541_();
            // Finishers push less sideways but lift more: 0.9 and 1.25 against 1.4 and 0.55, added
            // to the target's current motion.
            double shove = finisher ? 0.9 : 1.4;
            double lift = finisher ? 1.25 : 0.55;
            hit.m_20256_(hit.m_20184_().m_82520_(away.f_82479_ * shove, lift, away.f_82481_ * shove));
            hit.f_19864_ = true;
        }

        // Damage and knockback above run in any level; only the particles and the finisher sound
        // need a ServerLevel.
        if (mecha.f_19853_ instanceof ServerLevel lvl) {
            if (finisher) {
                // Heavier particles and a sound for the finisher.
                lvl.m_8767_(ParticleTypes.f_123813_, centre.f_82479_, centre.f_82480_ + 0.5, centre.f_82481_,
                        6, reach * 0.35, 0.4, reach * 0.35, 0);
                lvl.m_8767_(ParticleTypes.f_123796_, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                        90, reach * 0.6, 0.3, reach * 0.6, 0.12);
                lvl.m_8767_(ParticleTypes.f_123797_, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                        120, reach * 0.5, 1.0, reach * 0.5, 0.5);
                lvl.m_6263_(null, mecha.m_20185_(), mecha.m_20186_(), mecha.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2f, 0.55f);
            } else {
                lvl.m_8767_(ParticleTypes.f_123766_, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                        8, reach * 0.4, 1.0, reach * 0.4, 0);
                lvl.m_8767_(ParticleTypes.f_123797_, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                        40, reach * 0.5, 1.5, reach * 0.5, 0.2);
            }
        }
    }

    /**
     * CannonSlugEntity stores these ordinals as a byte, so reordering or inserting constants
     * changes which kind a stored value means.
     */
    public enum Kind { BULLET, SLUG, RAIL, MISSILE, MORTAR, SIEGE, MELEE }
}
