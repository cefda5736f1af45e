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

/** Each tick it hits the first entity or solid block on the tick's path, flies the path, loses 1% of its speed and falls by its gravity. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 start = m_20182_();
        Vec3 step = m_20184_();
        Vec3 end = start.m_82549_(step);
        HitResult hit = wallOnPath(start, end);
        Entity struck = entityOnPath(start, hit == null ? end : hit.m_82450_());
        if (struck != null) {
            hit = new EntityHitResult(struck);
        }
        if (hit != null && !m_146910_()) {
            m_6532_(hit);
        }
        Vec3 slowed = step.m_82490_(0.99);
        m_20256_(m_20068_() ? slowed : slowed.m_82520_(0, -m_7139_(), 0));
        m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
    }

    /** Walks the path in steps of 0.05 and stops at the first solid block it enters, hit on the face it came through. */
    private BlockHitResult wallOnPath(Vec3 start, Vec3 end) {
        Vec3 path = end.m_82546_(start);
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(path.f_82479_ * path.f_82479_ + path.f_82480_ * path.f_82480_ + path.f_82481_ * path.f_82481_) / 0.05));
        BlockPos from = blockAt(start);
        for (int i = 1; i <= steps; i++) {
            Vec3 at = start.m_82549_(path.m_82490_((double) i / steps));
            BlockPos into = blockAt(at);
            if (into.equals(from)) {
                continue;
            }
            if (!f_19853_.m_8055_(into).m_60812_(f_19853_, into).m_83281_()) {
                return new BlockHitResult(at, faceEntered(from, into), into, false);
            }
            from = into;
        }
        return null;
    }

    private static Direction faceEntered(BlockPos from, BlockPos into) {
        if (into.m_123342_() != from.m_123342_()) {
            return into.m_123342_() < from.m_123342_() ? Direction.UP : Direction.DOWN;
        }
        if (into.m_123341_() != from.m_123341_()) {
            return into.m_123341_() < from.m_123341_() ? Direction.EAST : Direction.WEST;
        }
        return into.m_123343_() < from.m_123343_() ? Direction.SOUTH : Direction.NORTH;
    }

    /** The hittable entity whose box, grown by 0.3, the path enters first. */
    private Entity entityOnPath(Vec3 start, Vec3 end) {
        AABB near = new AABB(start, end).m_82377_(1.3, 1.3, 1.3);
        Entity first = null;
        double firstAt = Double.MAX_VALUE;
        for (Entity entity : f_19853_.m_6249_(this, near, this::m_5603_)) {
            double at = entryAlong(entity.m_142469_(), start, end);
            if (at >= 0 && at < firstAt) {
                firstAt = at;
                first = entity;
            }
        }
        return first;
    }

    /** How far along start-end (0 to 1) the segment enters the box grown by 0.3, or -1 if it misses it. */
    private static double entryAlong(AABB box, Vec3 start, Vec3 end) {
        double[] low = {box.f_82288_ - 0.3, box.f_82289_ - 0.3, box.f_82290_ - 0.3};
        double[] high = {box.f_82291_ + 0.3, box.f_82292_ + 0.3, box.f_82293_ + 0.3};
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] to = {end.f_82479_, end.f_82480_, end.f_82481_};
        double in = 0, out = 1;
        for (int axis = 0; axis < 3; axis++) {
            double span = to[axis] - from[axis];
            if (Math.abs(span) < 1.0E-9) {
                if (from[axis] < low[axis] || from[axis] > high[axis]) {
                    return -1;
                }
                continue;
            }
            double a = (low[axis] - from[axis]) / span, b = (high[axis] - from[axis]) / span;
            in = Math.max(in, Math.min(a, b));
            out = Math.min(out, Math.max(a, b));
        }
        return in <= out ? in : -1;
    }
}
