// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_142081_();
    }

    /** The owner, looked up by its id in the level after a load. */
    public Entity m_37282_() {
        if (owner == null && ownerId != null) {
            owner = f_19853_.entities().stream().filter(e -> ownerId.equals(e.m_142081_())).findFirst().orElse(null);
        }
        return owner;
    }

    /** Sends it along the direction at the velocity, each axis spread by a gaussian of 0.0075 x inaccuracy, facing its flight. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        Vec3 flight = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.nextGaussian() * spread,
                f_19796_.nextGaussian() * spread, f_19796_.nextGaussian() * spread).m_82490_(velocity);
        m_20256_(flight);
        f_19859_ = (float) Math.toDegrees(Math.atan2(flight.f_82479_, flight.f_82481_));
        f_19860_ = (float) Math.toDegrees(Math.atan2(flight.f_82480_, Math.hypot(flight.f_82479_, flight.f_82481_)));
        m_146922_(f_19859_);
        m_146926_(f_19860_);
    }

    /**
     * The game also rules out spectators and, until the projectile has left its owner, anything
     * riding with the owner; this stub checks only alive and pickable.
     */
    protected boolean m_5603_(Entity target) { return target.m_6084_() && target.m_6087_(); }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            m_8060_(blockHit);
        }
    }

    protected void m_5790_(EntityHitResult result) { }
    protected void m_8060_(BlockHitResult result) { }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) {
            tag.m_128362_("Owner", ownerId);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerId = tag.m_128342_("Owner");
            owner = null;
        }
    }
}
