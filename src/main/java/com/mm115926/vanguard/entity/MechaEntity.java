/*
 * A pilotable machine entity that keeps its state in synced data keys: energy, colour, module
 * bits, owner, variant, tier, weapon cooldowns, ammo counts, movement flags, setting bits and a
 * packed melee trigger. A 71-slot item handler feeds two derived values, the module bitmask and
 * the per-weapon ammo counts, and setChanged rebuilds both whenever a slot changes. Each tick runs
 * cooldowns, flight, lean and pilot upkeep, and the movement override steers, drains energy and
 * jumps for a suited first rider. Saving and loading round-trip every key and migrate the older
 * 29-slot layout, and the animation predicate picks clips from the same synced keys.
 */
package com.mm115926.vanguard.entity;

import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.menu.MechaMenu;
import com.mm115926.vanguard.registry.ModItems;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * The entity is also its own menu provider: m_7208_ builds the MechaMenu around this entity, and
 * openInventory passes this object to NetworkHooks.
 */
public class MechaEntity extends Mob implements IAnimatable, MenuProvider {

    /**
     * Each constant's ordinal selects one bit of DATA_SETTINGS: ALLOW_PASSENGER is bit 0 (1),
     * PASSENGER_ANYONE bit 1 (2), GUNNER_MAY_FIRE bit 2 (4), HOLD_LOCKED bit 3 (8). Reordering or
     * inserting constants remaps the bits of every saved "Settings" byte, and the byte holds at
     * most eight settings.
     */
    public enum Setting {
        /** Further riders may board beside the pilot. */
        ALLOW_PASSENGER("allow_passenger"),
        /** Any player may board, not just the owner. */
        PASSENGER_ANYONE("passenger_anyone"),
        /** The gunner may fire the chassis weapons. */
        GUNNER_MAY_FIRE("gunner_may_fire"),
        /** Only players who may pilot can open the hold. */
        HOLD_LOCKED("hold_locked");

        private final String id;

        Setting(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }

    /**
     * Each key is registered against MechaEntity and gets its starting value in m_8097_, so a new
     * key needs both a declaration here and a default there. m_7350_ reacts to incoming changes of
     * DATA_VARIANT and DATA_TIER only.
     */
    private static final EntityDataAccessor<Integer> DATA_ENERGY =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_COLOR =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds one bit per ModuleItem.Kind ordinal, rebuilt by refreshModules. The exhaustive switch
     * in moduleItem shows that Kind has six constants, so bits 0 to 5 are in use.
     */
    private static final EntityDataAccessor<Byte> DATA_MODULES =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Empty means unclaimed: mayPilot then admits every player, and m_6071_ fills it with the
     * first suited player who boards.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_COOLDOWN_PRIMARY =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_COOLDOWN_SECONDARY =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_AMMO_PRIMARY =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_AMMO_SECONDARY =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Scales the variant's stats in applyVariantStats; installVariant clamps it and m_7378_
     * restores it from the "Tier" tag.
     */
    private static final EntityDataAccessor<Integer> DATA_TIER =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Sprint and crouch mirror the latched pilot inputs so speed and animation code can read them
     * from the synced data; DATA_FLYING only matters for thruster machines, because flight
     * variants count as flying regardless.
     */
    private static final EntityDataAccessor<Boolean> DATA_SPRINTING =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_FLYING =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_CROUCHING =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Bits chosen by Setting ordinal; starts as DEFAULT_SETTINGS and is saved as the "Settings"
     * byte.
     */
    private static final EntityDataAccessor<Byte> DATA_SETTINGS =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Melee action trigger: the low byte counts fired actions (any change restarts the clip),
     * the bits above select the combo stage.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTION =
            SynchedEntityData.m_135353_(MechaEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The handler's layout is ammo 0 to 11, modules 12 to 16 and cargo 17 to 70 (17 + 54 = 71).
     * The _MAX values are area sizes; the variant's weight class decides how many ammo slots
     * countAmmo and consumeAmmo actually scan.
     */
    public static final int SLOT_AMMO_START = 0;
    public static final int SLOT_AMMO_MAX = 12;
    public static final int SLOT_MODULE_START = 12;
    public static final int SLOT_MODULE_COUNT = 5;
    public static final int SLOT_CARGO_START = 17;
    public static final int SLOT_CARGO_MAX = 54;
    public static final int SLOT_COUNT = 71;

    /** Slot layout of older saves. */
    private static final int LEGACY_SLOT_COUNT = 29;
    /**
     * The old 29-slot layout is ammo 0 to 5, modules 6 to 10 and cargo 11 to 28. readInventory
     * copies each block to the start of the current area, so old cargo lands in slots 17 to 34.
     */
    private static final int LEGACY_AMMO_COUNT = 6;
    private static final int LEGACY_MODULE_START = 6;
    private static final int LEGACY_CARGO_START = 11;
    private static final int LEGACY_CARGO_COUNT = 18;

    /**
     * Bits 0, 1 and 2 are set: passengers allowed, anyone may board, the gunner may fire;
     * HOLD_LOCKED starts off. Also used when a save has no "Settings" tag.
     */
    private static final byte DEFAULT_SETTINGS = 0b0111;

    private final AnimationFactory animFactory = GeckoLibUtil.createFactory(this);

    /**
     * setEnergy keeps this storage's raw field in step with DATA_ENERGY, and its getters are
     * overridden to read the entity, so the capability always reports the entity's own energy and
     * capacity.
     */
    private final MechaEnergy energy = new MechaEnergy();
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    /**
     * Every slot change runs setChanged, which rebuilds the module mask and the ammo counts.
     * Module slots take only ModuleItem stacks, slots below 12 only items isAmmo accepts, and
     * cargo slots take anything.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Example: slot 14 refuses an ammo stack, slot 3 takes only a weapon round, slot 40
            // takes anything.
            if (slot >= SLOT_MODULE_START && slot < SLOT_CARGO_START) {
                return stack.m_41720_() instanceof ModuleItem;
            }
            if (slot < SLOT_MODULE_START) {
                return isAmmo(stack);
            }
            return true;
        }

        @Override
        public int getSlotLimit(int slot) {
            // Module slots hold one item, others 64; offering a stack of 64 chips to slot 12 fits
            // one and leaves 63.
            return slot >= SLOT_MODULE_START && slot < SLOT_CARGO_START ? 1 : 64;
        }
    };
    private final LazyOptional<IItemHandler> inventoryCap = LazyOptional.of(() -> inventory);

    /** Pilot inputs latched by the setters below. */
    private boolean jumpInput;
    /**
     * Held descend lowers the chassis in powered flight; only tickFlight reads it.
     */
    private boolean descendInput;
    /** The current jump-button press has already been spent on one jump. */
    private boolean jumpConsumed;
    private boolean crouchInput;
    /**
     * Read by pilotSpeed, by the drain scale in tickPiloted and by the air-control factor in
     * m_7023_.
     */
    private boolean sprintInput;

    /** Melee combo bookkeeping. */
    private int comboStage;
    /**
     * Tick count (f_19797_) after which the next swing starts again at stage 1; each swing sets it
     * to the current tick plus COMBO_WINDOW.
     */
    private int comboExpiry;

    /** Lean angles while flying, eased toward their target. */
    private float leanPitch;
    /**
     * Recomputed by tickLean every tick and exposed through leanPitch() and leanRoll(); neither is
     * saved.
     */
    private float leanRoll;

    /** Grace countdown after lifting off, so the floor below never cuts the leap short. */
    private int flightGrace;

    /** Rolling counter for DATA_ACTION, and the last value and stage the animator saw. */
    private int actionCounter;
    /**
     * animate compares DATA_ACTION with actionSeen to spot a new swing; actionStage is the stage
     * being played, and 0 means the controller is free for movement clips.
     */
    private int actionSeen;
    private int actionStage;

    /**
     * Only passed to the EnergyStorage constructor; MechaEnergy overrides getMaxEnergyStored with
     * getCapacity, so callers see the variant's capacity rather than this number.
     */
    private static final int NOMINAL_CAPACITY = 200_000;
    /**
     * Per-tick costs that tickPiloted multiplies by the weight class's drainScale and rounds;
     * DRAIN_HOVER is charged per jetpack hover tick, COST_JUMP once per ground jump.
     */
    private static final int DRAIN_IDLE = 1;
    private static final int DRAIN_MOVE = 4;
    private static final int DRAIN_HOVER = 45;
    private static final int DRAIN_FLIGHT = 22;
    private static final int COST_JUMP = 600;

    /**
     * Body yaw may change by at most 6 degrees a tick; head yaw stays within 75 degrees of the
     * body and head pitch within 45 degrees of level.
     */
    private static final float BODY_TURN_DEGREES = 6f;
    private static final float HEAD_YAW_LIMIT = 75f;
    private static final float HEAD_PITCH_LIMIT = 45f;

    /**
     * How many ticks m_6153_ counts before removing the entity; titan variants use 84.
     */
    private static final int DEATH_TICKS = 64;
    private static final int DEATH_TICKS_TITAN = 84;

    /**
     * All in ticks except TIER_STEP: the combo window, the lift-off grace during which
     * tickFlight's grounded check cannot cut new thrusters, and a 12% stat gain per tier.
     */
    private static final int COMBO_WINDOW = 70;
    private static final int LIFT_OFF_TICKS = 12;
    private static final double TIER_STEP = 0.12;

    /**
     * Starts with the LIGHT class's step height in f_19793_, the same field applyVariantStats
     * later sets from the variant's weight class.
     */
    public MechaEntity(EntityType<? extends MechaEntity> type, Level level) {
        super(type, level);
        m_21530_();
        this.f_19793_ = MechaClass.LIGHT.stepHeight();
    }

    /**
     * Defaults for the attribute map; applyVariantStats overwrites the f_22276_, f_22279_ and
     * f_22284_ values from the variant and tier, so for those three only the variant data matters
     * once stats are applied.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 140.0)
                .m_22268_(Attributes.f_22279_, 0.22)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 14.0)
                .m_22268_(Attributes.f_22285_, 6.0)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22277_, 0.0);
    }

    /**
     * Gives every synced key its starting value: a tier-0 VANGUARD with colour 0x5A6B7A, no owner,
     * no modules, zero energy and DEFAULT_SETTINGS.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ENERGY, 0);
        this.f_19804_.m_135372_(DATA_COLOR, 0x5A6B7A);
        this.f_19804_.m_135372_(DATA_MODULES, (byte) 0);
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_VARIANT, MechaVariant.VANGUARD.ordinal());
        this.f_19804_.m_135372_(DATA_COOLDOWN_PRIMARY, 0);
        this.f_19804_.m_135372_(DATA_COOLDOWN_SECONDARY, 0);
        this.f_19804_.m_135372_(DATA_AMMO_PRIMARY, 0);
        this.f_19804_.m_135372_(DATA_AMMO_SECONDARY, 0);
        this.f_19804_.m_135372_(DATA_TIER, 0);
        this.f_19804_.m_135372_(DATA_SPRINTING, false);
        this.f_19804_.m_135372_(DATA_FLYING, false);
        this.f_19804_.m_135372_(DATA_CROUCHING, false);
        this.f_19804_.m_135372_(DATA_SETTINGS, DEFAULT_SETTINGS);
        this.f_19804_.m_135372_(DATA_ACTION, 0);
    }

    /** No AI goals; the chassis only moves under a pilot. */
    @Override
    protected void m_8099_() {
    }

    /**
     * Resolves the stored ordinal through MechaVariant.byOrdinal; saves store the id string
     * instead (see m_7380_), so only the synced value depends on constant order.
     */
    public MechaVariant getVariant() {
        return MechaVariant.byOrdinal(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    /**
     * DATA_VARIANT is written only where f_46443_ is false, but stats are applied locally either
     * way; where the key arrives by sync, m_7350_ runs applyVariantStats again.
     */
    public void setVariant(MechaVariant variant) {
        if (!this.f_19853_.f_46443_) {
            this.f_19804_.m_135381_(DATA_VARIANT, variant.ordinal());
        }
        applyVariantStats();
    }

    /** Resizes and re-rates the chassis; synced variant/tier changes replay this on the client. */
    private void applyVariantStats() {
        // Example: tier 2 gives scale 1.24, so a variant with max health 100 and armour 10 ends at
        // 124 and 12.4.
        MechaVariant variant = getVariant();
        double scale = 1.0 + TIER_STEP * getTier();

        m_6210_();
        this.f_19793_ = variant.weightClass().stepHeight();
        applyAttribute(Attributes.f_22276_, variant.maxHealth() * scale);
        applyAttribute(Attributes.f_22279_, variant.speed() * scale);
        applyAttribute(Attributes.f_22284_, variant.armour() * scale);
        // Re-clamps stored energy to the possibly smaller new capacity, only where f_46443_ is
        // false.
        if (!this.f_19853_.f_46443_) {
            setEnergy(Math.min(getEnergy(), getCapacity()));
        }
    }

    /** Gives the chassis its frame and tier, then heals it to full. */
    public void installVariant(MechaVariant variant, int tier) {
        // Tier is written before setVariant so the stat pass it triggers uses the new scale; a
        // negative tier becomes 0 and anything above PartItem.MAX_TIER becomes MAX_TIER.
        this.f_19804_.m_135381_(DATA_TIER, Mth.m_14045_(tier, 0, PartItem.MAX_TIER));
        setVariant(variant);
        // Healing comes after the stat pass, so it targets the raised maximum.
        m_21153_(m_21233_());
    }

    public int getTier() {
        return this.f_19804_.m_135370_(DATA_TIER);
    }

    /**
     * An attribute missing from the map is skipped without error.
     */
    private void applyAttribute(Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * Of all the synced keys, only variant and tier changes rerun the size and stat pass.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_VARIANT.equals(key) || DATA_TIER.equals(key)) {
            applyVariantStats();
        }
    }

    /**
     * Every pose gets the variant's dimensions.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return getVariant().dimensions();
    }

    public int getEnergy() {
        return this.f_19804_.m_135370_(DATA_ENERGY);
    }

    public int getCapacity() {
        // The capacity module triples the variant capacity, e.g. 100,000 becomes 300,000; removing
        // it lowers the limit again, and refreshModules then re-clamps stored energy.
        int base = getVariant().capacity();
        return hasModule(ModuleItem.Kind.CAPACITY) ? base * 3 : base;
    }

    private void setEnergy(int value) {
        // Every energy write goes through this clamp to 0 through getCapacity(), so per-tick
        // drains that overshoot settle at 0 instead of going negative.
        int clamped = Mth.m_14045_(value, 0, getCapacity());
        this.energy.setRaw(clamped);
        this.f_19804_.m_135381_(DATA_ENERGY, clamped);
    }

    public boolean drain(int amount) {
        // All or nothing: with 500 stored, drain(600) returns false and leaves 500, whereas a bare
        // setEnergy(500 - 600) would floor at 0.
        int current = getEnergy();
        if (current < amount) {
            return false;
        }
        setEnergy(current - amount);
        return true;
    }

    public int receiveEnergy(int amount, boolean simulate) {
        // Accepts only the free room: capacity 200,000 with 190,000 stored takes 10,000 of a
        // 20,000 offer; with simulate set the figure is reported without writing.
        int accepted = Math.min(amount, getCapacity() - getEnergy());
        if (!simulate && accepted > 0) {
            setEnergy(getEnergy() + accepted);
        }
        return accepted;
    }

    public ItemStackHandler inventory() {
        return inventory;
    }

    /**
     * Both counts come from the weight class; the handler always keeps its full 12 ammo and 54
     * cargo slots.
     */
    public int ammoSlots() {
        return getVariant().weightClass().ammoSlots();
    }

    public int cargoSlots() {
        return getVariant().weightClass().cargoSlots();
    }

    public boolean isSetting(Setting setting) {
        // Tests bit 1 << ordinal, e.g. GUNNER_MAY_FIRE (ordinal 2) checks mask 4, which the
        // default 0b0111 has set.
        return (this.f_19804_.m_135370_(DATA_SETTINGS) & (1 << setting.ordinal())) != 0;
    }

    /** Flips one per-machine setting and syncs it to every viewer. */
    public void toggleSetting(Setting setting) {
        byte flags = this.f_19804_.m_135370_(DATA_SETTINGS);
        // XOR flips just that bit: toggling HOLD_LOCKED on the default byte gives 0b1111, and a
        // second toggle restores 0b0111.
        this.f_19804_.m_135381_(DATA_SETTINGS, (byte) (flags ^ (1 << setting.ordinal())));
    }

    /** True when the stack's item is the round of any weapon family. */
    public static boolean isAmmo(ItemStack stack) {
        // Checks the ammo item of every MechaWeapon, not only this variant's two weapons, because
        // it is static and backs the handler's slot check.
        for (MechaWeapon weapon : MechaWeapon.values()) {
            if (stack.m_150930_(weapon.ammo())) {
                return true;
            }
        }
        return false;
    }

    /** Resyncs the installed-module flags and ammo counts after any slot change. */
    private void setChanged() {
        // Returns early when f_46443_ is set, so the mask and counts are rebuilt only on the other
        // side and spread through the synced keys.
        if (this.f_19853_.f_46443_) {
            return;
        }
        refreshModules();
        refreshAmmoCounts();
    }

    private void refreshModules() {
        byte mask = 0;
        // Each fitted chip sets its kind's bit; two chips of one kind set the same bit, so a
        // duplicate adds nothing.
        for (int slot = SLOT_MODULE_START; slot < SLOT_CARGO_START; slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.m_41720_() instanceof ModuleItem module) {
                mask |= (byte) (1 << module.kind().ordinal());
            }
        }
        this.f_19804_.m_135381_(DATA_MODULES, mask);
        // Re-applies the clamp because capacity may have just dropped, e.g. when the capacity
        // module was removed.
        setEnergy(getEnergy());
    }

    private void refreshAmmoCounts() {
        MechaVariant variant = getVariant();
        this.f_19804_.m_135381_(DATA_AMMO_PRIMARY, countAmmo(variant.primary()));
        this.f_19804_.m_135381_(DATA_AMMO_SECONDARY, countAmmo(variant.secondary()));
    }

    public int countAmmo(MechaWeapon weapon) {
        // Weapons without ammo report Integer.MAX_VALUE so ammo checks pass; otherwise matching
        // stacks are summed, e.g. 20 rounds in slot 0 and 15 in slot 2 give 35.
        if (!weapon.needsAmmo()) {
            return Integer.MAX_VALUE;
        }
        int total = 0;
        // Only the first ammoSlots() slots count; rounds placed in later ammo slots are ignored
        // here and by consumeAmmo.
        for (int slot = SLOT_AMMO_START; slot < SLOT_AMMO_START + ammoSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.m_150930_(weapon.ammo())) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Takes one round from the lowest-numbered matching slot.
     */
    private boolean consumeAmmo(MechaWeapon weapon) {
        if (!weapon.needsAmmo()) {
            return true;
        }
        for (int slot = SLOT_AMMO_START; slot < SLOT_AMMO_START + ammoSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.m_150930_(weapon.ammo())) {
                stack.m_41774_(1);
                // Writing back through setStackInSlot fires onContentsChanged, which refreshes the
                // ammo counts; an emptied stack is stored as the empty stack.
                inventory.setStackInSlot(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
                return true;
            }
        }
        return false;
    }

    public boolean hasModule(ModuleItem.Kind kind) {
        return (this.f_19804_.m_135370_(DATA_MODULES) & (1 << kind.ordinal())) != 0;
    }

    /** Flight variants fly outright; others need a thruster module. */
    public boolean canFly() {
        return getVariant().flight() || hasModule(ModuleItem.Kind.THRUSTER);
    }

    /** True while thrusters are burning; flight variants always count as flying. */
    public boolean flightActive() {
        // A thruster machine needs the module and DATA_FLYING; removing the module ends flight
        // even while DATA_FLYING is still set.
        return canFly() && (getVariant().flight()
                || this.f_19804_.m_135370_(DATA_FLYING));
    }

    /** Fuels or cuts the thrusters, announcing the change to the pilot's action bar. */
    public void toggleFlight() {
        // Flight variants never toggle, and nothing toggles without thruster ability or with zero
        // energy.
        if (this.f_19853_.f_46443_ || getVariant().flight() || !canFly() || getEnergy() <= 0) {
            return;
        }
        boolean lit = !this.f_19804_.m_135370_(DATA_FLYING);
        this.f_19804_.m_135381_(DATA_FLYING, lit);
        if (lit) {
            // The grace keeps tickFlight's grounded check from cutting the thrusters on the first
            // ticks after ignition.
            this.flightGrace = LIFT_OFF_TICKS;
            // Kick the chassis upward on ignition.
            Vec3 motion = m_20184_();
            // Vertical velocity becomes at least 0.38; a faster existing climb is kept.
            m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.38), motion.f_82481_);
            this.f_19812_ = true;
        }
        this.f_19853_.m_5594_(null, m_142538_(), lit
                ? SoundEvents.f_11874_ : SoundEvents.f_11937_, SoundSource.NEUTRAL,
                0.7F, lit ? 0.8F : 1.2F);
        // Only a suited first rider hears about it, since getControllingPassenger returns null
        // otherwise.
        if (getControllingPassenger() instanceof Player pilot) {
            pilot.m_5661_(new TranslatableComponent(lit
                    ? "message.mechavanguard.thrusters_on"
                    : "message.mechavanguard.thrusters_off"), true);
        }
    }

    /** Turns the thrusters off on the server. */
    private void cutThrusters() {
        if (this.f_19853_.f_46443_) {
            return;
        }
        if (this.f_19804_.m_135370_(DATA_FLYING)) {
            this.f_19804_.m_135381_(DATA_FLYING, false);
        }
    }

    /** @return true when the module fit (free slot and not already fitted) */
    public boolean installModule(ModuleItem.Kind kind) {
        // Refuses a kind already fitted, then fills the first empty module slot; with all five
        // full it returns false without placing anything.
        if (hasModule(kind)) {
            return false;
        }
        for (int slot = SLOT_MODULE_START; slot < SLOT_CARGO_START; slot++) {
            if (inventory.getStackInSlot(slot).m_41619_()) {
                inventory.setStackInSlot(slot, new ItemStack(moduleItem(kind)));
                // Rebuilds the mask directly, because the setChanged triggered by setStackInSlot
                // skips the rebuild when f_46443_ is set.
                refreshModules();
                return true;
            }
        }
        return false;
    }

    public EnumSet<ModuleItem.Kind> installedModules() {
        // Builds a fresh set from the synced mask on every call.
        EnumSet<ModuleItem.Kind> out = EnumSet.noneOf(ModuleItem.Kind.class);
        for (ModuleItem.Kind kind : ModuleItem.Kind.values()) {
            if (hasModule(kind)) {
                out.add(kind);
            }
        }
        return out;
    }

    public Optional<UUID> getOwnerId() {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public void setOwnerId(UUID id) {
        // A null id clears ownership.
        this.f_19804_.m_135381_(DATA_OWNER, Optional.ofNullable(id));
    }

    /** Unclaimed machines answer to anyone; operators in creative mode always do. */
    public boolean mayPilot(Player player) {
        Optional<UUID> owner = getOwnerId();
        return owner.isEmpty()
                || owner.get().equals(player.m_142081_())
                || player.m_7500_() && player.m_20310_(2);
    }

    public int getColor() {
        return this.f_19804_.m_135370_(DATA_COLOR);
    }

    public void setColor(int rgb) {
        this.f_19804_.m_135381_(DATA_COLOR, rgb);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        // Only the first passenger can control, and only while a Player with the full suit;
        // otherwise null, which stops steering and lets tickFlight cut the thrusters.
        Entity first = m_146895_();
        return first instanceof Player player && hasSuit(player) ? player : null;
    }

    /** A pilot moves the chassis only while carrying the complete issue kit. */
    public static boolean hasSuit(Player player) {
        // Each piece only has to be somewhere in the player's m_150109_() container or in the
        // m_21206_() stack; none needs to be worn.
        return carries(player, ModItems.PILOT_HELMET.get())
                && carries(player, ModItems.PILOT_CHESTPLATE.get())
                && carries(player, ModItems.PILOT_LEGGINGS.get())
                && carries(player, ModItems.PILOT_BOOTS.get());
    }

    private static boolean carries(Player player, Item item) {
        var bag = player.m_150109_();
        for (int slot = 0; slot < bag.m_6643_(); slot++) {
            if (bag.m_8020_(slot).m_150930_(item)) {
                return true;
            }
        }
        // The m_21206_() stack is checked after the container loop finds nothing.
        return player.m_21206_().m_150930_(item);
    }

    public void setJumpInput(boolean held) {
        // Releasing the button re-arms jumpConsumed, so one press gives one ground jump however
        // long it is held.
        if (!held) {
            this.jumpConsumed = false;
        }
        this.jumpInput = held;
    }

    public void setDescendInput(boolean held) {
        this.descendInput = held;
    }

    public void setCrouchInput(boolean held) {
        this.crouchInput = held;
        // DATA_CROUCHING is written only on a real change and only where f_46443_ is false, so
        // repeated identical inputs cause no write.
        if (!this.f_19853_.f_46443_ && m_6047_() != held) {
            this.f_19804_.m_135381_(DATA_CROUCHING, held);
        }
    }

    public void setSprintInput(boolean held) {
        this.sprintInput = held;
        // Same rule as crouching: write only on change, only where f_46443_ is false.
        if (!this.f_19853_.f_46443_ && this.f_19804_.m_135370_(DATA_SPRINTING) != held) {
            this.f_19804_.m_135381_(DATA_SPRINTING, held);
        }
    }

    public boolean isSprintingHard() {
        return this.f_19804_.m_135370_(DATA_SPRINTING);
    }

    @Override
    public boolean m_6047_() {
        return this.f_19804_.m_135370_(DATA_CROUCHING);
    }

    /** Forces the seated pilot off with the normal exit placement. */
    public void requestDismount(Player player) {
        player.m_8127_();
    }

    /**
     * With a suited pilot this steers the body, sets speed and feeds pilotInput instead of the
     * given input; dead machines do nothing, and unpiloted ones use the base movement with 0.02
     * air control.
     */
    @Override
    public void m_7023_(Vec3 input) {
        if (!m_6084_()) {
            return;
        }
        if (m_20160_() && getControllingPassenger() instanceof Player pilot) {
            tickPiloted(pilot);
            float speed = pilotSpeed(pilot);
            this.m_7910_(speed);
            // Air control follows speed while flying: a speed of 0.3 gives 0.165 sprinting or
            // 0.105 otherwise; the fixed 0.02 applies on foot.
            this.f_20887_ = flightActive() && getControllingPassenger() != null
                    ? speed * (sprintInput ? 0.55F : 0.35F) : 0.02F;
            if (m_6109_()) {
                super.m_7023_(pilotInput(pilot));
            } else {
                m_20256_(Vec3.f_82478_);
            }
            m_21043_(this, false);
            m_146872_();
            return;
        }
        this.f_20887_ = 0.02F;
        super.m_7023_(input);
    }

    /**
     * Tank-style steering: the body turns toward the pilot's facing at a speed cap, head look
     * stays free within a frontal cone.
     */
    private void tickPiloted(Player player) {
        // The body turns only while the pilot presses a movement key; facing 90 degrees off, the
        // 6-degree cap takes 15 ticks to line up, while the head snaps to within 75 degrees at
        // once.
        boolean moving = player.f_20902_ != 0.0F || player.f_20900_ != 0.0F;
        if (moving) {
            float delta = Mth.m_14177_(player.m_146908_() - m_146908_());
            m_146922_(m_146908_() + Mth.m_14036_(delta, -BODY_TURN_DEGREES, BODY_TURN_DEGREES));
        }
        this.f_20883_ = m_146908_();
        this.f_19859_ = m_146908_();
        float headDelta = Mth.m_14177_(player.m_146908_() - m_146908_());
        this.f_20885_ = m_146908_() + Mth.m_14036_(headDelta, -HEAD_YAW_LIMIT, HEAD_YAW_LIMIT);
        this.f_20886_ = this.f_20885_;
        m_146926_(Mth.m_14036_(player.m_146909_(), -HEAD_PITCH_LIMIT, HEAD_PITCH_LIMIT));

        // The jump logic runs on both sides; the energy drain below only where f_46443_ is false.
        tickJump();
        if (this.f_19853_.f_46443_) {
            return;
        }
        // With drainScale 1.0: sprint-walking drains round(4 × 2.2) = 9 a tick, walking 4,
        // standing 1, flight 22. The sprint factor needs m_20096_(), which the flight branch
        // excludes, so sprinting never raises flight drain; a scale below 0.5 rounds idle drain to
        // 0.
        float scale = getVariant().weightClass().drainScale();
        if (sprintInput && moving && m_20096_()) {
            scale *= 2.2F;
        }
        if (flightActive() && !m_20096_()) {
            setEnergy(getEnergy() - Math.round(DRAIN_FLIGHT * scale));
        } else {
            setEnergy(getEnergy() - Math.round((moving ? DRAIN_MOVE : DRAIN_IDLE) * scale));
        }
    }

    /** Midair flight physics, run every tick whether or not a pilot is aboard. */
    private void tickFlight() {
        // Grace counts down first, so thrusters lit this tick survive the grounded check for 12
        // ticks.
        if (this.flightGrace > 0) {
            this.flightGrace--;
        }
        boolean grounded = m_20096_() && this.flightGrace <= 0;
        // Thrusters go out on touchdown after the grace, at zero energy, or when no suited pilot
        // remains.
        if (grounded || getEnergy() <= 0 || getControllingPassenger() == null) {
            cutThrusters();
        }
        if (!flightActive()) {
            if (m_20068_()) {
                m_20242_(false);
            }
            return;
        }
        // While flight stays active, the no-gravity state follows whether power and a pilot
        // remain; without them the machine simply falls.
        boolean powered = getEnergy() > 0 && getControllingPassenger() != null;
        if (m_20068_() != powered) {
            m_20242_(powered);
        }
        if (!powered) {
            return;
        }
        Vec3 motion = m_20184_();
        double lift;
        // Holding jump from 0.2 climbs 0.3, 0.4, then caps at 0.42; holding descend from 0 reaches
        // -0.55 on the sixth tick; with neither, 0.4 decays to 0.22 then 0.121, settling into a
        // hover.
        if (jumpInput) {
            lift = Math.min(motion.f_82480_ + 0.10D, 0.42D);
        } else if (descendInput) {
            lift = Math.max(motion.f_82480_ - 0.10D, -0.55D);
        } else {
            lift = motion.f_82480_ * 0.55D;
        }
        m_20334_(motion.f_82479_, lift, motion.f_82481_);
        this.f_19812_ = true;
        spawnThrusterPlume();
    }

    /** Thruster plume behind the chassis, sent from the server every other tick. */
    private void spawnThrusterPlume() {
        if (!(this.f_19853_ instanceof ServerLevel server)) {
            return;
        }
        // Plumes go out only on even tick counts.
        if (this.f_19797_ % 2 != 0) {
            return;
        }
        // 0.017453292 turns body yaw in degrees into radians; the two emitters (side -1 and +1)
        // sit 0.55 widths behind centre, 0.22 widths to each side, at 72% of the height.
        float yaw = this.f_20883_ * 0.017453292F;
        double back = m_20205_() * 0.55D;
        double spread = m_20205_() * 0.22D;
        double y = m_20186_() + m_20206_() * 0.72D;
        for (int side = -1; side <= 1; side += 2) {
            double x = m_20185_() + Mth.m_14031_(yaw) * back + Mth.m_14089_(yaw) * spread * side;
            double z = m_20189_() - Mth.m_14089_(yaw) * back + Mth.m_14031_(yaw) * spread * side;
            server.m_8767_(ParticleTypes.f_123744_, x, y, z, 6, 0.12, 0.12, 0.12, 0.04);
            server.m_8767_(ParticleTypes.f_123755_, x, y, z, 3, 0.2, 0.2, 0.2, 0.02);
            server.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.05, 0.05, 0.05, 0.0);
        }
    }

    private void tickJump() {
        // A spent press, active flight or a released button ends the step at once.
        if (flightActive() || !jumpInput || jumpConsumed) {
            return;
        }
        // Jetpack hover needs the module, no flight ability and m_20096_() false; it leaves
        // jumpConsumed unset, so holding jump hovers every tick at DRAIN_HOVER each.
        if (hasModule(ModuleItem.Kind.JETPACK) && !canFly() && !m_20096_()) {
            hover();
            return;
        }
        if (!m_20096_() || getEnergy() <= 0) {
            return;
        }
        // The press is spent before the drain, so a failed 600-energy drain still needs a release
        // before the next attempt.
        jumpConsumed = true;
        // Where f_46443_ is set the jump runs without a drain; otherwise it needs COST_JUMP, so
        // 599 stored gives no jump.
        if (this.f_19853_.f_46443_ || drain(COST_JUMP)) {
            m_6135_();
            if (!this.f_19853_.f_46443_) {
                this.f_19853_.m_5594_(null, m_142538_(), SoundEvents.f_12312_,
                        SoundSource.NEUTRAL, 0.8F, 0.6F);
            }
        }
    }

    private void hover() {
        // Where f_46443_ is false a failed 45-energy drain stops the hover; velocity then rises
        // 0.09 a tick up to 0.42.
        if (!this.f_19853_.f_46443_ && !drain(DRAIN_HOVER)) {
            return;
        }
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_, Math.min(motion.f_82480_ + 0.09D, 0.42D), motion.f_82481_);
        this.f_19812_ = true;
        if (this.f_19853_ instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123777_, m_20185_(), m_20186_() + m_20206_() * 0.5D,
                    m_20189_(), 4, 0.4D, 0.1D, 0.4D, 0.01D);
        }
    }

    @Override
    public float m_6118_() {
        return getVariant().jumpPower() * m_20098_();
    }

    private Vec3 pilotInput(Player player) {
        // An empty machine gets zero input, so it cannot move under its pilot.
        if (getEnergy() <= 0) {
            return Vec3.f_82478_;
        }
        // Strafing runs at 40% and reverse at 30%: full back (-1) becomes -0.3, while full forward
        // stays 1.
        float strafe = player.f_20900_ * 0.4F;
        float forward = player.f_20902_;
        if (forward <= 0.0F) {
            forward *= 0.3F;
        }
        return new Vec3(strafe, 0.0, forward);
    }

    private float pilotSpeed(Player player) {
        // Factors multiply: an attribute of 0.22 with the speed module and a non-titan sprint
        // gives 0.22 × 1.45 × 1.6 ≈ 0.51; m_20069_() adds 0.55 on top of either.
        float base = (float) m_21133_(Attributes.f_22279_);
        if (hasModule(ModuleItem.Kind.SPEED)) {
            base *= 1.45F;
        }
        if (m_20069_()) {
            base *= 0.55F;
        }
        // Crouching replaces the sprint factor, since the branches exclude each other.
        if (m_6047_()) {
            base *= 0.4F;
        } else if (sprintInput) {
            base *= getVariant().titan() ? 2.05F : 1.6F;
        }
        // Zero energy gives zero speed whatever the modifiers.
        return getEnergy() > 0 ? base : 0.0F;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public double m_6048_() {
        return getVariant().viewHeight();
    }

    /** Seats the pilot forward at view height and the gunner behind, off to one side and lower. */
    @Override
    public void m_7332_(Entity passenger) {
        // Example with viewForward 0.6: the pilot sits 0.6 ahead; the gunner sits 1.32 behind, 0.3
        // widths to the side and 1.4 lower. A living passenger's m_20192_() value is subtracted so
        // that point, not its feet, lands at the seat height.
        if (!m_20363_(passenger)) {
            return;
        }
        MechaVariant variant = getVariant();
        boolean gunner = isGunner(passenger);
        float yaw = this.f_20883_ * 0.017453292F;
        double forward = gunner ? -variant.viewForward() * 2.2 : variant.viewForward();
        double side = gunner ? variant.dimensions().f_20377_ * 0.3 : 0.0;
        double height = gunner ? variant.viewHeight() - 1.4 : variant.viewHeight();
        double x = m_20185_() + -Mth.m_14031_(yaw) * forward + Mth.m_14089_(yaw) * side;
        double z = m_20189_() + Mth.m_14089_(yaw) * forward + Mth.m_14031_(yaw) * side;
        double eye = passenger instanceof LivingEntity living ? living.m_20192_() : 0.0;
        passenger.m_6034_(x, m_20186_() + height - eye, z);
        if (passenger instanceof LivingEntity living) {
            living.f_20883_ = this.f_20883_;
        }
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        // Step 2 blocks out of the flank and settle on the ground beneath.
        Direction side = m_6350_().m_122427_();
        double dropX = m_20185_() + side.m_122429_() * 2.0;
        double dropZ = m_20189_() + side.m_122431_() * 2.0;
        Level level = this.f_19853_;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(
                Mth.m_14107_(dropX), Mth.m_14107_(m_20186_() + 1.0), Mth.m_14107_(dropZ));
        // If the first probe cell, one block above the chassis base, fails the m_83281_() test,
        // the default exit placement is used.
        if (!level.m_8055_(cursor).m_60812_(level, cursor).m_83281_()) {
            return super.m_7688_(passenger);
        }
        // The scan goes down at most 6 blocks and never below m_141937_(): starting at 65 with 65
        // to 63 passing and 62 failing, it stops at 62 and the rider is placed at 63.
        int floor = Math.max(level.m_141937_(), cursor.m_123342_() - 6);
        while (cursor.m_123342_() > floor
                && level.m_8055_(cursor).m_60812_(level, cursor).m_83281_()) {
            cursor.m_122173_(Direction.DOWN);
        }
        return new Vec3(dropX, cursor.m_123342_() + 1.0, dropZ);
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // The first rider is always accepted; later ones only below the crew count and with
        // ALLOW_PASSENGER, so crew 2 admits a second rider and refuses a third.
        int seats = getVariant().weightClass().crew();
        if (m_20197_().isEmpty()) {
            return true;
        }
        return m_20197_().size() < seats
                && isSetting(Setting.ALLOW_PASSENGER);
    }

    public boolean isGunner(Entity entity) {
        // Only rider index 1 is the gunner; a third rider in a larger crew is neither pilot nor
        // gunner.
        List<Entity> riders = m_20197_();
        return riders.size() > 1 && riders.get(1) == entity;
    }

    /** Whether a seated rider may trigger the chassis weapons. */
    public boolean mayFire(Entity rider) {
        // Any seated non-gunner may fire, including such a third rider; the gunner needs
        // GUNNER_MAY_FIRE.
        if (!m_20363_(rider)) {
            return false;
        }
        return !isGunner(rider) || isSetting(Setting.GUNNER_MAY_FIRE);
    }

    @Override
    public boolean m_5807_() {
        return getControllingPassenger() instanceof Player;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    /**
     * m_7305_ ignores its argument and returns this same 300.
     */
    @Override
    public int m_6062_() {
        return 300;
    }

    @Override
    public int m_7305_(int delay) {
        return m_6062_();
    }

    /** Dye repaints, sneak-use opens the hold, plain use boards; wrenches are left to others. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Checks run in a fixed order: wrench, dye, sneak-use hold access, boarding an occupied
        // machine, then first-seat checks; holding dye therefore repaints rather than opening the
        // hold.
        ItemStack held = player.m_21120_(hand);

        /* Wrench use is handled elsewhere. */
        if (held.m_150930_(ModItems.WRENCH.get())) {
            return InteractionResult.PASS;
        }

        /* Dye repaints the chassis, for those who may pilot it. */
        if (held.m_41720_() instanceof DyeItem dye) {
            if (!mayPilot(player)) {
                if (!this.f_19853_.f_46443_) {
                    player.m_5661_(
                            new TranslatableComponent("message.mechavanguard.not_yours"), true);
                }
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (!this.f_19853_.f_46443_) {
                setColor(dye.m_41089_().m_41071_());
                // The dye is used up unless the player's m_150110_().f_35937_ is set.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                this.f_19853_.m_5594_(null, m_142538_(), SoundEvents.f_144133_,
                        SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }

        if (player.m_6144_()) {
            if (isSetting(Setting.HOLD_LOCKED) && !mayPilot(player)) {
                if (!this.f_19853_.f_46443_) {
                    player.m_5661_(
                            new TranslatableComponent("message.mechavanguard.hold_locked"), true);
                }
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            openInventory(player);
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        // A player already aboard or without a free seat gets PASS and falls through to other
        // handlers.
        if (m_20160_()) {
            if (!m_7310_(player) || m_20363_(player)) {
                return InteractionResult.PASS;
            }
            // Extra riders need no suit, since only the first seat steers; PASSENGER_ANYONE or
            // mayPilot decides.
            if (!isSetting(Setting.PASSENGER_ANYONE) && !mayPilot(player)) {
                if (!this.f_19853_.f_46443_) {
                    player.m_5661_(
                            new TranslatableComponent("message.mechavanguard.seat_closed"), true);
                }
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (!this.f_19853_.f_46443_) {
                player.m_20329_(this);
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        if (!mayPilot(player)) {
            if (!this.f_19853_.f_46443_) {
                player.m_5661_(
                        new TranslatableComponent("message.mechavanguard.not_yours"), true);
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        if (!hasSuit(player)) {
            if (!this.f_19853_.f_46443_) {
                player.m_5661_(
                        new TranslatableComponent("message.mechavanguard.need_suit"), true);
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        // The first suited player to board an unowned machine becomes its owner.
        if (!this.f_19853_.f_46443_) {
            if (getOwnerId().isEmpty()) {
                setOwnerId(player.m_142081_());
            }
            player.m_20329_(this);
        }
        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
    }

    public void openInventory(Player player) {
        // Runs only for a ServerPlayer where f_46443_ is false; the extra data buffer carries this
        // entity's m_142049_() value.
        if (this.f_19853_.f_46443_ || !(player instanceof ServerPlayer server)) {
            return;
        }
        NetworkHooks.openGui(server, this, buf -> buf.m_130130_(m_142049_()));
    }

    @Override
    public Component m_5446_() {
        // The key appends the variant id, so an id of x yields "entity.mechavanguard.mecha.x".
        return new TranslatableComponent("entity.mechavanguard.mecha." + getVariant().id());
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        return new MechaMenu(id, playerInventory, this);
    }

    @Override
    public void m_8119_() {
        // After the base tick: cooldowns, then flight, then lean, then pilot upkeep.
        super.m_8119_();
        tickCooldowns();
        tickFlight();
        tickLean();
        if (!this.f_19853_.f_46443_ && getControllingPassenger() instanceof Player player) {
            // Pilots never drown inside the chassis.
            player.m_20301_(player.m_6062_());
            // Refresh night vision every two seconds.
            if (hasModule(ModuleItem.Kind.NIGHT_VISION) && this.f_19797_ % 40 == 0) {
                // The 260-tick effect is renewed every 40 ticks, so it never lapses while the
                // module stays fitted and a suited pilot sits aboard.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, true, false));
            }
        }
    }

    /** Eases the lean toward the current flight velocity, back to level when not flying. */
    private void tickLean() {
        // Velocity is taken from the position change against f_19854_ and f_19856_, then split
        // into forward and sideways parts along the body yaw.
        float pitch = 0.0F;
        float roll = 0.0F;
        if (flightActive() && !m_20096_()) {
            double dx = m_20185_() - this.f_19854_;
            double dz = m_20189_() - this.f_19856_;
            float yaw = this.f_20883_ * 0.017453292F;
            // Moving 0.5 forward a tick gives a pitch target of 13; 0.8 sideways gives 24, clamped
            // to a roll of 20.
            double forward = -dx * Mth.m_14031_(yaw) + dz * Mth.m_14089_(yaw);
            double sideways = -dx * Mth.m_14089_(yaw) - dz * Mth.m_14031_(yaw);
            pitch = (float) Mth.m_14008_(forward * 26.0, -22.0, 22.0);
            roll = (float) Mth.m_14008_(sideways * 30.0, -20.0, 20.0);
        }
        // Eases 18% of the gap per tick: from 0 toward 13 the first tick gives 2.34.
        this.leanPitch += (pitch - this.leanPitch) * 0.18F;
        this.leanRoll += (roll - this.leanRoll) * 0.18F;
    }

    public float leanPitch() {
        return leanPitch;
    }

    public float leanRoll() {
        return leanRoll;
    }

    private void tickCooldowns() {
        // Where f_46443_ is false each counter drops one per tick and stops at 0.
        if (this.f_19853_.f_46443_) {
            return;
        }
        int primary = this.f_19804_.m_135370_(DATA_COOLDOWN_PRIMARY);
        if (primary > 0) {
            this.f_19804_.m_135381_(DATA_COOLDOWN_PRIMARY, primary - 1);
        }
        int secondary = this.f_19804_.m_135370_(DATA_COOLDOWN_SECONDARY);
        if (secondary > 0) {
            this.f_19804_.m_135381_(DATA_COOLDOWN_SECONDARY, secondary - 1);
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // The first 8 blocks are free and the multiplier is cut to 35%: a 20-block fall passes 12
        // to m_5639_; a zero result means no sound and no damage.
        int damage = m_5639_(Math.max(0.0F, distance - 8.0F), multiplier * 0.35F);
        if (damage <= 0) {
            return false;
        }
        m_5496_(SoundEvents.f_12058_, 1.0F, 0.7F);
        m_6469_(source, damage);
        return true;
    }

    /** Allied fire does no harm; the armour module cuts other damage by 30%. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Attackers that ProjectileGuard.friendly accepts deal nothing; the armour module then
        // turns 10 damage into 7.
        Entity attacker = source.m_7639_();
        if (attacker != null && ProjectileGuard.friendly(attacker, this)) {
            return false;
        }
        // Damage from f_19312_ is ignored entirely.
        if (source == DamageSource.f_19312_) {
            return false;
        }
        if (hasModule(ModuleItem.Kind.ARMOR)) {
            amount *= 0.7F;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected boolean m_6107_() {
        return m_21224_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.f_19853_.f_46443_) {
            m_20153_();
        }
    }

    @Override
    protected void m_6153_() {
        // The death counter grows each call; at 64 ticks (84 for titans) and m_5776_() false, it
        // sends entity event 60 and removes the entity as KILLED.
        this.f_20919_++;
        int span = getVariant().titan() ? DEATH_TICKS_TITAN : DEATH_TICKS;
        if (this.f_20919_ >= span && !this.f_19853_.m_5776_()) {
            this.f_19853_.m_7605_(this, (byte) 60);
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public MechaWeapon weapon(boolean primary) {
        MechaVariant variant = getVariant();
        return primary ? variant.primary() : variant.secondary();
    }

    public int cooldown(boolean primary) {
        // Cooldown and ammo values are read from synced keys, so ammo reflects the last refresh
        // rather than a fresh scan of the slots.
        return this.f_19804_.m_135370_(primary
                ? DATA_COOLDOWN_PRIMARY : DATA_COOLDOWN_SECONDARY);
    }

    public int ammo(boolean primary) {
        return this.f_19804_.m_135370_(primary
                ? DATA_AMMO_PRIMARY : DATA_AMMO_SECONDARY);
    }

    public boolean canFire(boolean primary) {
        // Mirrors the checks in fire, but with the synced ammo count instead of walking the slots.
        MechaWeapon weapon = weapon(primary);
        return cooldown(primary) <= 0
                && getEnergy() >= weapon.energyCost()
                && (!weapon.needsAmmo() || ammo(primary) > 0);
    }

    /**
     * Fires the requested slot's weapon.
     *
     * @return a translation key explaining the refusal, or null otherwise
     */
    @Nullable
    public String fire(boolean primary, Player pilot) {
        // A weapon still cooling returns null with no message, like a successful shot.
        MechaWeapon weapon = weapon(primary);
        if (cooldown(primary) > 0) {
            return null;
        }
        // Energy is checked before ammo is taken and drained only after, so a shot refused for
        // ammo costs no energy.
        if (getEnergy() < weapon.energyCost()) {
            return "message.mechavanguard.no_power";
        }
        // consumeAmmo already removed one round here, so a failure later in this method would not
        // return it.
        if (!consumeAmmo(weapon)) {
            return "message.mechavanguard.no_ammo";
        }

        drain(weapon.energyCost());
        this.f_19804_.m_135381_(primary
                ? DATA_COOLDOWN_PRIMARY : DATA_COOLDOWN_SECONDARY, weapon.cooldown());
        refreshAmmoCounts();

        if (weapon.melee()) {
            // Stages cycle 1, 2, 3; DATA_ACTION packs stage << 8 with the counter's low byte, e.g.
            // stage 2 and counter 5 give 517, and the counter's wrap from 255 to 0 still changes
            // the value.
            int stage = advanceCombo();
            weapon.sweep(this, pilot, stage);
            // Bump the counter so each swing is a fresh trigger.
            this.f_19804_.m_135381_(DATA_ACTION,
                    (stage << 8) | (++actionCounter & 0xFF));
            // The third-stage slam triples the cooldown just set, e.g. 10 becomes 30.
            if (stage == 3) {
                this.f_19804_.m_135381_(primary ? DATA_COOLDOWN_PRIMARY : DATA_COOLDOWN_SECONDARY,
                        weapon.cooldown() * 3);
            }
        } else {
            weapon.fire(this, pilot);
        }
        this.f_19853_.m_5594_(null, m_142538_(), weapon.sound(), SoundSource.HOSTILE,
                weapon.explosive() ? 1.0F : 0.6F, weapon.explosive() ? 0.7F : 1.6F);
        return null;
    }

    /** Cycles stages 1 to 3 within the combo window, restarting once it lapses. */
    private int advanceCombo() {
        // Swings at ticks 100 and 150 give stages 1 and 2; the next at 230 is past the expiry of
        // 220, so it restarts at 1.
        if (this.f_19797_ > this.comboExpiry) {
            this.comboStage = 0;
        }
        this.comboStage = this.comboStage % 3 + 1;
        this.comboExpiry = this.f_19797_ + COMBO_WINDOW;
        return this.comboStage;
    }

    /** Breaks the chassis down into its parts and spills the hold. */
    public void recoverAsItems(Player player) {
        // Drops the chassis item and three parts carrying the tier, spills every slot, then
        // m_146870_() removes the entity.
        m_20153_();
        int tier = getTier();
        boolean titan = getVariant().titan();
        // Titan frames drop the TITAN parts, others the MECHA parts.
        m_19983_(new ItemStack(getVariant().chassis()));
        m_19983_(tiered(titan ? ModItems.TITAN_LEGS.get() : ModItems.MECHA_LEGS.get(), tier));
        m_19983_(tiered(titan ? ModItems.TITAN_ARMS.get() : ModItems.MECHA_ARMS.get(), tier));
        m_19983_(tiered(titan ? ModItems.TITAN_COCKPIT.get() : ModItems.MECHA_COCKPIT.get(), tier));
        spillHold();
        this.f_19853_.m_5594_(null, m_142538_(), SoundEvents.f_12055_,
                SoundSource.BLOCKS, 1.0F, 0.8F);
        m_146870_();
    }

    /**
     * Tier 0 parts are left without a tier tag.
     */
    private static ItemStack tiered(Item item, int tier) {
        ItemStack stack = new ItemStack(item);
        if (tier > 0) {
            PartItem.setTier(stack, tier);
        }
        return stack;
    }

    /** The chip item for one module kind. */
    public static Item moduleItem(ModuleItem.Kind kind) {
        // The switch has no default, so adding a Kind constant will not compile until it is mapped
        // here.
        return switch (kind) {
            case SPEED -> ModItems.MODULE_SPEED.get();
            case ARMOR -> ModItems.MODULE_ARMOR.get();
            case JETPACK -> ModItems.MODULE_JETPACK.get();
            case NIGHT_VISION -> ModItems.MODULE_NIGHT_VISION.get();
            case CAPACITY -> ModItems.MODULE_CAPACITY.get();
            case THRUSTER -> ModItems.MODULE_THRUSTER.get();
        };
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // 2 + nextInt(3) gives 2 to 4 damaged parts and 3 + nextInt(4) gives 3 to 6 plates, before
        // the hold spills.
        m_19983_(new ItemStack(ModItems.DAMAGED_PART.get(), 2 + this.f_19796_.nextInt(3)));
        m_19983_(new ItemStack(ModItems.ALLOY_PLATE.get(), 3 + this.f_19796_.nextInt(4)));
        spillHold();
    }

    private void spillHold() {
        // Every handler slot is dropped and emptied, including ammo and cargo slots beyond the
        // weight class's counts.
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.m_41619_()) {
                m_19983_(stack);
                inventory.setStackInSlot(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The variant goes out by id rather than ordinal; the owner only when present; energy as
        // the already clamped synced value.
        super.m_7380_(tag);
        tag.m_128405_("Energy", getEnergy());
        tag.m_128405_("Color", getColor());
        tag.m_128405_("Tier", getTier());
        tag.m_128344_("Settings", this.f_19804_.m_135370_(DATA_SETTINGS));
        // m_7378_ reads this id back through MechaVariant.byName.
        tag.m_128359_("Variant", getVariant().id());
        tag.m_128365_("Inventory", inventory.serializeNBT());
        getOwnerId().ifPresent(id -> tag.m_128362_("Owner", id));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Tier is set before the variant so setVariant's stat pass already uses the saved tier.
        this.f_19804_.m_135381_(DATA_TIER, tag.m_128451_("Tier"));
        this.f_19804_.m_135381_(DATA_SETTINGS, tag.m_128441_("Settings") ? tag.m_128445_("Settings") : DEFAULT_SETTINGS);
        if (tag.m_128441_("Variant")) {
            setVariant(MechaVariant.byName(tag.m_128461_("Variant")));
        }
        if (tag.m_128441_("Inventory")) {
            readInventory(tag.m_128469_("Inventory"));
        }
        // Older saves list installed modules by id under Modules.
        ListTag legacy = tag.m_128437_("Modules", 8);
        // Each saved id goes through Kind.byId; unknown ids give null and are skipped, and kinds
        // already present from the inventory are refused by installModule.
        for (int i = 0; i < legacy.size(); i++) {
            ModuleItem.Kind kind = ModuleItem.Kind.byId(legacy.m_128778_(i));
            if (kind != null) {
                installModule(kind);
            }
        }
        // Rebuilds the mask and ammo counts from the loaded slots before energy is restored.
        setChanged();
        if (tag.m_128441_("Color")) {
            setColor(tag.m_128451_("Color"));
        }
        if (tag.m_128403_("Owner")) {
            setOwnerId(tag.m_128342_("Owner"));
        }
        // Energy comes last because setEnergy clamps to getCapacity, which reads the module mask;
        // restoring it earlier would clamp a capacity-module charge to the base capacity.
        setEnergy(tag.m_128451_("Energy"));
    }

    /** Loads current saves as-is and migrates the old slot layout out of legacy ones. */
    private void readInventory(CompoundTag tag) {
        // ItemStackHandler.deserializeNBT adopts the saved size, so a 29-slot save is recognised
        // by its size alone.
        ItemStackHandler saved = new ItemStackHandler(SLOT_COUNT);
        saved.deserializeNBT(tag);
        int size = saved.getSlots();
        // The live handler is reset to 71 slots before anything is copied in.
        inventory.setSize(SLOT_COUNT);
        // Legacy saves copy three blocks: 6 ammo, 5 module and 18 cargo slots.
        if (size == LEGACY_SLOT_COUNT) {
            copy(saved, 0, inventory, SLOT_AMMO_START, LEGACY_AMMO_COUNT);
            copy(saved, LEGACY_MODULE_START, inventory, SLOT_MODULE_START, SLOT_MODULE_COUNT);
            copy(saved, LEGACY_CARGO_START, inventory, SLOT_CARGO_START, LEGACY_CARGO_COUNT);
            return;
        }
        // Other saves copy slot for slot, at most 71, so extra saved slots are dropped and missing
        // ones stay empty.
        copy(saved, 0, inventory, 0, Math.min(size, SLOT_COUNT));
    }

    private static void copy(ItemStackHandler from, int fromStart, ItemStackHandler to,
                             int toStart, int count) {
        // Each write goes through setStackInSlot, so onContentsChanged runs once per copied slot.
        for (int i = 0; i < count; i++) {
            to.setStackInSlot(toStart + i, from.getStackInSlot(fromStart + i));
        }
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap,
                                             @Nullable Direction side) {
        // The side is ignored: every face gets the same energy view and the whole 71-slot handler.
        if (cap == CapabilityEnergy.ENERGY) {
            return energyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return inventoryCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Both lazy capability handles are invalidated after the base ones.
        energyCap.invalidate();
        inventoryCap.invalidate();
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A single "movement" controller with a 4-tick transition plays both action and locomotion
        // clips; animate decides which one each frame.
        data.addAnimationController(
                new AnimationController<>(this, "movement", 4, this::animate));
    }

    @Override
    public AnimationFactory getFactory() {
        return animFactory;
    }

    private <E extends IAnimatable> PlayState animate(AnimationEvent<E> event) {
        AnimationController<?> controller = event.getController();
        MechaVariant variant = getVariant();

        int packed = this.f_19804_.m_135370_(DATA_ACTION);
        // A changed packed value means a new swing; markNeedsReload restarts the clip even when
        // the stage repeats.
        if (packed != actionSeen) {
            actionSeen = packed;
            actionStage = packed >>> 8;
            controller.markNeedsReload();
            controller.setAnimation(actionClip(variant, actionStage));
            return PlayState.CONTINUE;
        }

        // Hold the action clip until it stops, then free the controller for locomotion.
        if (actionStage != 0) {
            // Until the action clip has stopped, the predicate returns early, so movement clips
            // cannot cut a swing short.
            if (controller.getAnimationState() != AnimationState.Stopped) {
                return PlayState.CONTINUE;
            }
            actionStage = 0;
            controller.markNeedsReload();
        }

        controller.setAnimation(movementClip(variant, event));
        return PlayState.CONTINUE;
    }

    /** The clip for each melee combo stage. */
    private AnimationBuilder actionClip(MechaVariant variant, int stage) {
        // Stage 2 plays swing2, stage 3 slam, and stage 1 or any other value swing.
        return switch (stage) {
            case 2 -> variant.swing2();
            case 3 -> variant.slam();
            default -> variant.swing();
        };
    }

    /** Picks the looping clip for the current movement state. */
    private AnimationBuilder movementClip(MechaVariant variant, AnimationEvent<?> event) {
        // Checked in priority order: death, flight, airborne, crouching still, idle, hard sprint,
        // then run or walk.
        if (m_21224_()) {
            return variant.death();
        }
        if (flightActive() && !m_20096_()) {
            // A flight variant moving with m_20184_().m_165925_() above 0.35 shows the sprint clip
            // instead of fly.
            if (variant.flight() && m_20184_().m_165925_() > 0.35) {
                return variant.sprint();
            }
            return variant.fly();
        }
        if (!m_20096_() && !m_20069_()) {
            return variant.jump();
        }
        if (m_6047_() && !event.isMoving()) {
            return variant.crouch();
        }
        if (!event.isMoving()) {
            return variant.idle();
        }
        if (isSprintingHard()) {
            return variant.sprint();
        }
        // On foot, the same measure above 0.035 picks run, otherwise walk.
        boolean fast = m_20184_().m_165925_() > 0.035;
        return fast ? variant.run() : variant.walk();
    }

    @Nullable
    @Override
    public Entity m_6688_() {
        // Returns the suited first rider, or null when none, like getControllingPassenger.
        return getControllingPassenger();
    }

    /** Energy capability backed by the synced energy value; it accepts input only. */
    private class MechaEnergy extends EnergyStorage {

        /**
         * Forge's EnergyStorage arguments here are capacity, 20,000 max receive, 0 max extract and
         * 0 initial energy.
         */
        MechaEnergy() {
            super(MechaEntity.NOMINAL_CAPACITY, 20_000, 0, 0);
        }

        void setRaw(int value) {
            this.energy = value;
        }

        @Override
        public int getEnergyStored() {
            return MechaEntity.this.getEnergy();
        }

        @Override
        public int getMaxEnergyStored() {
            return MechaEntity.this.getCapacity();
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Offers are capped at 20,000 per call and then at the free room: 50,000 offered with
            // 30,000 free accepts 20,000.
            return MechaEntity.this.receiveEnergy(Math.min(maxReceive, 20_000), simulate);
        }

        @Override
        public boolean canExtract() {
            return false;
        }
    }

}
