// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final EntityType<?> type;
    public Level f_19853_;
    protected final SynchedEntityData f_19804_;
    protected final Random f_19796_ = new Random();
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public int f_19797_;
    public float f_19793_;
    public boolean f_19812_;
    public boolean f_19864_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    private float yRot, xRot;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround, noGravity, shiftKeyDown;
    private float fallDistance;
    private int airSupply;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        // Air supply is a plain field here, where Minecraft keeps it in synced data beside other
        // base entries defined first.
        this.airSupply = m_6062_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) { }
    public EntityType<?> m_6095_() { return type; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public int m_142049_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_142081_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Component m_5446_() { return new TranslatableComponent(type.m_20675_()); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() { }

    // --- position, motion, rotation, size ---

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }

    public BlockPos m_142538_() { return blockAt(position); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = dimensions.f_20377_ / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Direction m_6350_() {
        return switch (Mth.m_14107_(yRot / 90.0 + 0.5) & 3) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 m_20154_() {
        double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20186_() + eyeHeight(), m_20189_()); }
    public float m_20192_() { return eyeHeight(); }
    private float eyeHeight() { return dimensions.f_20378_ * 0.85F; }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()));
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    public void m_6210_() {
        // The size always follows the standing pose; Minecraft uses the current pose and posts a
        // Forge size event.
        dimensions = m_6972_(Pose.STANDING);
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    public AABB m_142469_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Only the block at the feet is checked; Minecraft tracks water contact across the bounding
     * box during the tick.
     */
    public boolean m_20069_() { return isWater(m_20182_()); }

    protected boolean isWater(Vec3 at) { return f_19853_.m_8055_(blockAt(at)).m_60734_() == Blocks.f_49990_; }

    protected static BlockPos blockAt(Vec3 at) {
        return new BlockPos(Mth.m_14107_(at.f_82479_), Mth.m_14107_(at.f_82480_), Mth.m_14107_(at.f_82481_));
    }

    public float m_20098_() { return 1.0F; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_6047_() { return m_6144_(); }
    public int m_20146_() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }
    public int m_6062_() { return 300; }
    public boolean m_20310_(int level) { return false; }
    public boolean m_6063_() { return true; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_5807_() { return false; }

    /** Moves by the delta, landing on the top of the first solid block below (fall damage on landing). */
    protected void move(Vec3 delta) {
        // Only downward steps collide; sideways and upward motion passes through blocks, unlike
        // Minecraft's three-axis collision.
        double y = m_20186_(), newY = y + delta.f_82480_;
        boolean landed = false;
        if (delta.f_82480_ < 0) {
            AABB box = bb;
            int minX = Mth.m_14107_(box.f_82288_), maxX = Mth.m_14107_(box.f_82291_ - 1.0E-7);
            int minZ = Mth.m_14107_(box.f_82290_), maxZ = Mth.m_14107_(box.f_82293_ - 1.0E-7);
            for (int by = Mth.m_14107_(y + 1.0E-6) - 1; by >= Mth.m_14107_(newY) && !landed; by--) {
                for (int bx = minX; bx <= maxX && !landed; bx++) {
                    for (int bz = minZ; bz <= maxZ && !landed; bz++) {
                        BlockPos pos = new BlockPos(bx, by, bz);
                        if (!f_19853_.m_8055_(pos).m_60812_(f_19853_, pos).m_83281_()) {
                            landed = true;
                            newY = by + 1;
                        }
                    }
                }
            }
        }
        m_6034_(m_20185_() + delta.f_82479_, newY, m_20189_() + delta.f_82481_);
        onGround = landed;
        if (landed) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
            if (fallDistance > 0) {
                // Passes 1 as the multiplier, with no block landing effects; Minecraft lets the
                // landed-on block change fall damage.
                m_142535_(fallDistance, 1.0F, DamageSource.f_19315_);
            }
            fallDistance = 0;
        } else if (newY < y) {
            fallDistance += (float) (y - newY);
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    public void m_146872_() { }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }

    // --- ticking ---

    /** The level's tick of a root entity: old position, tick, then its passengers ride. */
    public void levelTick() {
        saveOld();
        f_19797_++;
        m_8119_();
        tickPassengers();
    }

    private void tickPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            if (!passenger.m_146910_() && passenger.vehicle == this) {
                passenger.saveOld();
                passenger.f_19797_++;
                passenger.m_6083_();
                passenger.tickPassengers();
            }
        }
    }

    /** On the server; a client copy's old position is the server entity's, brought in by the client level. */
    private void saveOld() {
        if (f_19853_.f_46443_) return;
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_8119_() { m_6075_(); }

    /**
     * Only the dismount from a removed vehicle runs; Minecraft's version also handles fire,
     * fluids, portals and more.
     */
    public void m_6075_() {
        if (vehicle != null && vehicle.m_146910_()) {
            m_8127_();
        }
    }

    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) {
            vehicle.m_7332_(this);
        }
    }

    // --- riding ---

    public Entity m_20202_() { return vehicle; }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20363_(Entity entity) { return passengers.contains(entity); }

    public Entity m_20201_() {
        Entity root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    public Entity m_6688_() { return null; }
    /**
     * Ignores the controlling passenger; Minecraft defers to a controlling player whether it is
     * the local one.
     */
    public boolean m_6109_() { return !f_19853_.f_46443_; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) {
            return false;
        }
        for (Entity e = vehicle; e != null; e = e.vehicle) {
            if (e == this) {
                return false;
            }
        }
        // No sneaking or boarding-cooldown check applies here, unlike Minecraft when not forced.
        if (!force && !vehicle.m_7310_(this)) {
            return false;
        }
        if (this.vehicle != null) {
            m_8127_();
        }
        this.vehicle = vehicle;
        boolean takesControl = !f_19853_.f_46443_ && this instanceof Player && !(vehicle.m_6688_() instanceof Player);
        vehicle.passengers.add(takesControl ? 0 : vehicle.passengers.size(), this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.m_8127_();
        }
    }

    public void m_7332_(Entity passenger) {
        if (m_20363_(passenger)) {
            passenger.m_6034_(m_20185_(), m_20186_() + m_6048_(), m_20189_());
        }
    }

    public double m_6048_() { return dimensions.f_20378_ * 0.75; }
    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(m_20185_(), bb.f_82292_, m_20189_()); }

    /** Puts the entity at a dismount spot, with no fall carried over. */
    protected void dismountTo(Vec3 pos) {
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
        fallDistance = 0;
    }

    // --- life ---

    public boolean m_6084_() { return !m_146910_(); }
    public boolean m_146910_() { return removalReason != null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        // Leaves the vehicle for every reason; Minecraft keeps riding when the reason does not
        // destroy the entity, such as unloading to a chunk.
        m_8127_();
        m_20153_();
        invalidateCaps();
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || f_19853_.f_46443_) {
            return null;
        }
        // No pickup delay is set; Minecraft gives the dropped item its default delay.
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20186_(), m_20189_(), stack);
        f_19853_.m_7967_(item);
        return item;
    }

    // --- saving ---

    public CompoundTag m_20240_(CompoundTag tag) {
        // The id is written here and position and rotation go in flat keys; Minecraft leaves the
        // id out of this call and writes Pos and Rotation lists, so the layouts differ.
        if (type.getRegistryName() != null) {
            tag.m_128359_("id", type.getRegistryName().toString());
        }
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("ForgeData")) {
            persistentData = tag.m_128469_("ForgeData");
        }
        m_7378_(tag);
    }
}
