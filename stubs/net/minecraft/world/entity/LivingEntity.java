// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public abstract class LivingEntity extends Entity {
    /**
     * Gets id 0, since the base stub defines none; in Minecraft other entries come first.
     */
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    public float f_20883_, f_20885_, f_20886_;
    public float f_20887_ = 0.02F;
    public float f_20900_, f_20901_, f_20902_;
    public int f_20919_;
    public boolean f_20890_;
    private float speed;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = AttributeSupplier.REGISTERED.get(type);
        // Falls back to the base attributes when the type has none registered; Minecraft has no
        // such fallback.
        if (supplier == null) {
            supplier = m_21183_().m_22265_();
        }
        supplier.createInstances(attributes);
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22285_, 0.0);
    }

    @Override
    protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.m_22082_() : instance.m_22135_();
    }

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Mth.m_14036_(health, 0.0F, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_146910_() && m_21223_() > 0.0F; }

    @Override
    public boolean m_6087_() { return !m_146910_(); }

    // --- effects ---

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any same-type effect outright, with no merge, checks or events as in Minecraft.
        effects.put(effect.m_19544_(), effect);
        return true;
    }


    // --- damage and death ---

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (f_19853_.f_46443_ || m_21224_()) {
            return false;
        }
        // The full amount lands at once, with no armor or invulnerability ticks between hits as
        // Minecraft has.
        m_21153_(m_21223_() - amount);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (m_146910_() || f_20890_) {
            return;
        }
        f_20890_ = true;
        if (!f_19853_.f_46443_) {
            // Only this drop hook runs, with looting 0; Minecraft also posts a death event and
            // drops loot, equipment and experience.
            m_7472_(source, 0, true);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ == 20 && !f_19853_.f_46443_) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump Boost does not shorten the fall here as it does in Minecraft.
        int damage = m_5639_(distance, multiplier);
        if (damage <= 0) {
            return false;
        }
        m_6469_(source, damage);
        return true;
    }

    /** Fall damage: the first 3 blocks are free. */
    protected int m_5639_(float distance, float multiplier) { return (int) Math.ceil((distance - 3.0F) * multiplier); }
    public void m_21190_(InteractionHand hand) { }
    public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }

    // --- ticking and movement ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && isEyeInWall()) {
            m_6469_(DamageSource.f_19310_, 1.0F);
        }
        if (m_6084_() && isWater(m_146892_()) && !m_6040_()) {
            m_20301_(m_20146_() - 1);
            if (m_20146_() == -20) {
                m_20301_(0);
                m_6469_(DamageSource.f_19312_, 2.0F);
            }
        } else if (m_20146_() < m_6062_()) {
            m_20301_(m_7305_(m_20146_()));
        }
        effects.values().removeIf(effect -> effect.tickDown() <= 0);
        if (m_21224_()) {
            m_6153_();
        }
    }

    private boolean isEyeInWall() {
        BlockPos pos = blockAt(m_146892_());
        return !f_19853_.m_8055_(pos).m_60812_(f_19853_, pos).m_83281_();
    }

    public boolean m_6040_() { return false; }
    protected int m_7305_(int air) { return Math.min(air + 4, m_6062_()); }
    protected boolean m_6107_() { return m_21224_(); }

    public void m_8107_() {
        if (m_20202_() != null) {
            return;
        }
        Vec3 input = m_6107_() ? Vec3.f_82478_ : new Vec3(f_20900_, f_20901_, f_20902_);
        m_7023_(input);
    }

    public void m_7910_(float speed) { this.speed = speed; }
    public float m_6113_() { return speed; }

    /** One step: the input pushes along the facing, the body moves, then gravity 0.08 and drag (0.98 down, 0.91 sideways, 0.546 on the ground). */
    public void m_7023_(Vec3 input) {
        if (!m_6109_()) {
            return;
        }
        // Ground friction is fixed at 0.6, with no fluid or flight branches; Minecraft reads the
        // block below.
        float keep = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float push = m_20096_() ? m_6113_() * 0.216F / (keep * keep * keep) : f_20887_;
        m_20256_(m_20184_().m_82549_(alongFacing(input, push)));
        move(m_20184_());
        Vec3 after = m_20184_();
        double fall = m_20068_() ? after.f_82480_ : after.f_82480_ - 0.08;
        m_20334_(after.f_82479_ * keep, fall * 0.98, after.f_82481_ * keep);
    }

    /** The input (left, up, forward), no longer than 1, times the push, with forward along the body's facing. */
    private Vec3 alongFacing(Vec3 input, float push) {
        double length = Math.sqrt(input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_);
        if (length < 3.0E-4) {
            return Vec3.f_82478_;
        }
        double scale = push / Math.max(1.0, length);
        double yaw = Math.toRadians(m_146908_());
        double forwardX = -Math.sin(yaw), forwardZ = Math.cos(yaw);
        double left = input.f_82479_ * scale, forward = input.f_82481_ * scale;
        return new Vec3(forward * forwardX + left * forwardZ, input.f_82480_ * scale, forward * forwardZ - left * forwardX);
    }

    public float m_6118_() { return 0.42F * m_20098_(); }

    protected void m_6135_() {
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_, m_6118_(), motion.f_82481_);
        f_19812_ = true;
    }

    public void m_21043_(LivingEntity entity, boolean includeHeight) { }

    @Override
    public void m_8127_() {
        Entity old = m_20202_();
        super.m_8127_();
        if (old != null && !f_19853_.f_46443_) {
            dismountTo(m_146910_() ? m_20182_() : old.m_7688_(this));
        }
    }

    // --- saving ---

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        CompoundTag bases = new CompoundTag();
        // Bases are keyed by each attribute's m_22087_ text; Minecraft saves a list of named
        // entries with modifiers, so the layouts differ.
        attributes.forEach((attribute, instance) -> bases.m_128347_(attribute.m_22087_(), instance.m_22115_()));
        tag.m_128365_("Attributes", bases);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.m_128469_("Attributes");
        attributes.forEach((attribute, instance) -> {
            if (bases.m_128441_(attribute.m_22087_())) {
                instance.m_22100_(bases.m_128459_(attribute.m_22087_()));
            }
        });
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
    }
}
