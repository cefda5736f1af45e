// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion (x0.99 drag, minus gravity each tick) and hits the first entity or solid block on its path. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = clipBlocks(from, to);
        if (hit != null) {
            to = hit.m_82450_();
        }
        HitResult entityHit = clipEntities(from, to);
        if (entityHit != null) {
            hit = entityHit;
        }
        if (hit != null && !m_146910_()) {
            m_6532_(hit);
        }
        Vec3 next = from.m_82549_(motion);
        motion = motion.m_82490_(0.99);
        if (!m_20068_()) {
            motion = motion.m_82520_(0, -m_7139_(), 0);
        }
        m_20256_(motion);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }

    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(delta.f_82479_ * delta.f_82479_
                + delta.f_82480_ * delta.f_82480_ + delta.f_82481_ * delta.f_82481_) / 0.05));
        BlockPos last = blockAt(from);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = blockAt(point);
            if (!pos.equals(last) && !f_19853_.m_8055_(pos).m_60812_(f_19853_, pos).m_83281_()) {
                Direction face = pos.m_123342_() != last.m_123342_() ? (pos.m_123342_() < last.m_123342_() ? Direction.UP : Direction.DOWN)
                        : pos.m_123341_() != last.m_123341_() ? (pos.m_123341_() < last.m_123341_() ? Direction.EAST : Direction.WEST)
                        : (pos.m_123343_() < last.m_123343_() ? Direction.SOUTH : Direction.NORTH);
                return new BlockHitResult(point, face, pos, false);
            }
            last = pos;
        }
        return null;
    }

    private EntityHitResult clipEntities(Vec3 from, Vec3 to) {
        AABB path = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_))
                .m_82377_(1.3, 1.3, 1.3);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : f_19853_.m_6249_(this, path, this::m_5603_)) {
            double t = clipBox(entity.m_142469_(), 0.3, from, to);
            if (t >= 0 && t < best) {
                best = t;
                nearest = entity;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }

    /** Fraction along from-to where the segment enters the grown box, or -1 if it misses. */
    private static double clipBox(AABB box, double grow, Vec3 from, Vec3 to) {
        double[] min = {box.f_82288_ - grow, box.f_82289_ - grow, box.f_82290_ - grow};
        double[] max = {box.f_82291_ + grow, box.f_82292_ + grow, box.f_82293_ + grow};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double enter = 0, exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return -1;
                }
            } else {
                double t1 = (min[axis] - start[axis]) / delta[axis], t2 = (max[axis] - start[axis]) / delta[axis];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
        }
        return enter <= exit ? enter : -1;
    }
}
