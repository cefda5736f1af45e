/*
 * Keeps the four part slots of an assembly bay and turns a complete, matching set into a spawned
 * MechaEntity. The item in the chassis slot picks a MechaVariant, and accepts, hasAllParts and
 * mismatchedSections all read that choice to decide whether the legs, arms and cockpit slots need
 * the regular or the titan item. assemble checks the FORMED block state, the parts, the tier
 * recorded by setFormedTier and the frame through BayPattern, then spawns and owns the mech and
 * empties every slot. The slots and formedTier are saved under "Items" and "FormedTier", the same
 * tag is sent to clients, and the handler is exposed both as the item-handler capability and
 * through AssemblyBayMenu.
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.block.BayCoreBlock;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.menu.AssemblyBayMenu;
import com.mm115926.vanguard.multiblock.BayPattern;
import com.mm115926.vanguard.registry.ModBlockEntities;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The assembly controller. Holds four single-item part slots; once all required parts are
 * present (correct variant, matching sections), the block can assemble a
 * {@link MechaEntity}.
 */
public class BayCoreBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Indices into items. The loops in hasAllParts and mismatchedSections walk from SLOT_LEGS to
     * SLOT_COCKPIT, so the three section slots must stay contiguous and after the chassis.
     */
    public static final int SLOT_CHASSIS = 0;
    public static final int SLOT_LEGS = 1;
    public static final int SLOT_ARMS = 2;
    public static final int SLOT_COCKPIT = 3;
    public static final int SLOT_COUNT = 4;

    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected int getStackLimit(int slot, @NotNull ItemStack stack) {
            // Every slot holds at most one item, so a complete set is exactly one item per slot.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // The rule depends on what is in the chassis slot at insert time, so a section
            // inserted before the chassis can be of the other scale; mismatchedSections reports
            // that case.
            return accepts(slot, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Runs on every slot change, so swaps made through the menu or the capability both
            // reach m_6596_.
            m_6596_();
        }
    };
    /**
     * Hands out the same items handler from getCapability; invalidateCaps invalidates it.
     */
    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> items);

    /** Gantry tier the bay frame was formed at. */
    private BayPattern.Tier formedTier = BayPattern.Tier.STANDARD;

    /** Block update flags: notify neighbours and send the change to clients. */
    private static final int BLOCK_FLAGS = 3;

    public BayCoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BAY_CORE.get(), pos, state);
    }

    // --- Slot validation -----------------------------------------------------------------

    /** Item required for a slot, given the selected variant's scale. */
    public static Item requiredFor(int slot, boolean titan) {
        // Example: slot 1 with titan true gives TITAN_LEGS, and with false gives MECHA_LEGS. The
        // chassis item is the same for both scales, and any slot other than 0, 1 or 2 falls into
        // the cockpit case.
        return switch (slot) {
            case SLOT_CHASSIS -> ModItems.MECHA_CHASSIS.get();
            case SLOT_LEGS -> titan ? ModItems.TITAN_LEGS.get() : ModItems.MECHA_LEGS.get();
            case SLOT_ARMS -> titan ? ModItems.TITAN_ARMS.get() : ModItems.MECHA_ARMS.get();
            default -> titan ? ModItems.TITAN_COCKPIT.get() : ModItems.MECHA_COCKPIT.get();
        };
    }

    public ItemStackHandler items() {
        return items;
    }

    /**
     * The chassis slot takes any item that MechaVariant.forChassis maps to a variant; every other
     * slot is checked against the scale of the chassis already fitted.
     */
    public boolean accepts(int slot, ItemStack stack) {
        if (slot == SLOT_CHASSIS) {
            return MechaVariant.forChassis(stack.m_41720_()) != null;
        }
        MechaVariant chosen = MechaVariant.forChassis(items.getStackInSlot(SLOT_CHASSIS).m_41720_());
        if (chosen == null) {
            // Nothing selected yet: accept the matching part of either scale.
            return stack.m_150930_(requiredFor(slot, false)) || stack.m_150930_(requiredFor(slot, true));
        }
        // Example: with a titan chassis fitted, regular arms offered to slot 2 are refused,
        // because requiredFor(2, true) gives TITAN_ARMS.
        return stack.m_150930_(requiredFor(slot, chosen.titan()));
    }

    /** True once a chassis is present and every part matches the required item. */
    public boolean hasAllParts() {
        MechaVariant chosen = MechaVariant.forChassis(items.getStackInSlot(SLOT_CHASSIS).m_41720_());
        // Without a recognised chassis there is no variant to match against, so the set never
        // counts as complete.
        if (chosen == null) {
            return false;
        }
        for (int slot = SLOT_LEGS; slot <= SLOT_COCKPIT; slot++) {
            // An empty slot and a part of the wrong scale both fail this comparison, so this
            // method alone cannot tell them apart.
            if (!items.getStackInSlot(slot).m_150930_(requiredFor(slot, chosen.titan()))) {
                return false;
            }
        }
        return true;
    }

    /** True if any fitted section is the wrong scale for the selected chassis. */
    private boolean mismatchedSections() {
        MechaVariant chosen = MechaVariant.forChassis(items.getStackInSlot(SLOT_CHASSIS).m_41720_());
        if (chosen == null) {
            return false;
        }
        for (int slot = SLOT_LEGS; slot <= SLOT_COCKPIT; slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            // Empty slots are skipped, so this reports only a part that is present but of the
            // other scale; assemble uses it to choose between the wrong-sections and missing-parts
            // messages.
            if (!stack.m_41619_() && !stack.m_150930_(requiredFor(slot, chosen.titan()))) {
                return true;
            }
        }
        return false;
    }

    // --- Tier + assembly -----------------------------------------------------------------

    public void setFormedTier(BayPattern.Tier tier) {
        // The recorded tier is what assemble compares against the variant's needs and what
        // findFirstMissing scans for.
        this.formedTier = tier;
        m_6596_();
    }

    public BayPattern.Tier formedTier() {
        return formedTier;
    }

    /** The gantry tier a variant needs to be built in (Titans need the full gantry). */
    public static BayPattern.Tier requiredTier(MechaVariant variant) {
        return variant.titan() ? BayPattern.Tier.TITAN : BayPattern.Tier.STANDARD;
    }

    /** The variant currently selected by the chassis (falls back to Vanguard). */
    public MechaVariant selectedVariant() {
        MechaVariant v = MechaVariant.forChassis(items.getStackInSlot(SLOT_CHASSIS).m_41720_());
        // Falls back when the chassis slot is empty or holds a non-chassis item. assemble only
        // calls this after hasAllParts has found a real chassis, so a spawned mech never gets the
        // fallback.
        return v == null ? MechaVariant.VANGUARD : v;
    }

    /** The machine assembles to the tier of its weakest section, capped at 3. */
    public int sectionTier() {
        // Starts at PartItem.MAX_TIER and keeps the lowest PartItem.tierOf among legs, arms and
        // cockpit; the chassis is not counted. Example: section tiers 3, 1 and 2 give 1.
        int min = PartItem.MAX_TIER;
        for (int slot : new int[] {SLOT_LEGS, SLOT_ARMS, SLOT_COCKPIT}) {
            min = Math.min(min, PartItem.tierOf(items.getStackInSlot(slot)));
        }
        return min;
    }

    /**
     * Assembles a Mecha at the bay's spawn position. Returns {@code null} on success, or a reason
     * component if assembly was refused.
     */
    public @Nullable Component assemble(Player player) {
        // Returns without acting when f_58857_ is null or f_46443_ is set, using the same null
        // that otherwise means success.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return null;
        }
        // Checks run in order of cost: formed flag, parts, gantry tier, then the full frame scan;
        // the first failing check's message is returned and nothing else changes.
        if (!m_58900_().m_61143_(BayCoreBlock.FORMED)) {
            return new TranslatableComponent("message.mechavanguard.bay_not_formed");
        }
        if (!hasAllParts()) {
            return new TranslatableComponent(mismatchedSections()
                    ? "message.mechavanguard.wrong_sections"
                    : "message.mechavanguard.bay_missing_parts");
        }
        BayPattern.Tier needed = requiredTier(selectedVariant());
        // Only titan variants are held back here; a non-titan variant passes whatever tier the bay
        // was formed at.
        if (needed == BayPattern.Tier.TITAN && formedTier != BayPattern.Tier.TITAN) {
            return new TranslatableComponent("message.mechavanguard.needs_gantry");
        }
        // Authoritative check: abort (and drop formed back to false) if the frame is short.
        BlockPos bad = BayPattern.findFirstMissing(f_58857_, m_58899_(), formedTier);
        if (bad != null) {
            // Clearing FORMED makes later calls stop at the not-formed check until FORMED is set
            // again; the message carries the x, y and z of the first missing block.
            f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(BayCoreBlock.FORMED, false), BLOCK_FLAGS);
            return new TranslatableComponent("message.mechavanguard.bay_broken",
                    bad.m_123341_(), bad.m_123342_(), bad.m_123343_());
        }

        BlockPos spawn = BayPattern.spawnPos(m_58899_());
        MechaEntity mech = ModEntities.MECHA.get().m_20615_(f_58857_);
        // A null from the entity type is reported with the missing-parts message.
        if (mech == null) {
            return new TranslatableComponent("message.mechavanguard.bay_missing_parts");
        }
        mech.installVariant(selectedVariant(), sectionTier());
        // The 0.5 offsets centre the mech on the spawn block; its yaw is copied from the player
        // and its pitch is zero.
        mech.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, player.m_146908_(), 0f);
        mech.m_6518_((ServerLevel) f_58857_, f_58857_.m_6436_(spawn), MobSpawnType.TRIGGERED, null, null);
        mech.setOwnerId(player.m_142081_());
        f_58857_.m_7967_(mech);

        // Slots are cleared only after the mech has been added with m_7967_, so a refusal at any
        // earlier step leaves every part in the bay.
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            items.setStackInSlot(slot, ItemStack.f_41583_);
        }
        m_6596_();
        f_58857_.m_5594_(null, m_58899_(), SoundEvents.f_11671_, SoundSource.BLOCKS, 1f, 0.9f);
        return null;
    }

    /** Drops any parts still in the bay. */
    public void dropContents() {
        // Copies each slot into a temporary SimpleContainer so Containers.m_19002_ can drop the
        // stacks at the bay; the handler's own slots are left as they are.
        if (f_58857_ == null) {
            return;
        }
        SimpleContainer inv = new SimpleContainer(SLOT_COUNT);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            inv.m_6836_(slot, items.getStackInSlot(slot));
        }
        Containers.m_19002_(f_58857_, m_58899_(), inv);
    }

    // --- Persistence ---------------------------------------------------------------------

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The whole handler goes under Items and the tier by its enum name under FormedTier;
        // m_5995_ reuses this method, so clients get the same fields.
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128359_("FormedTier", formedTier.name());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Each key is read only when present, so a tag without one leaves that field at its
        // current value.
        if (tag.m_128441_("Items")) {
            items.deserializeNBT(tag.m_128469_("Items"));
        }
        if (tag.m_128441_("FormedTier")) {
            try {
                // An unknown tier name falls back to STANDARD instead of failing the load.
                formedTier = BayPattern.Tier.valueOf(tag.m_128461_("FormedTier"));
            } catch (IllegalArgumentException ignored) {
                formedTier = BayPattern.Tier.STANDARD;
            }
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // Starts from the super tag and adds the same fields as a save, so the client copy shows
        // the server's slots and tier.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Builds the packet from this block entity; m_183216_ returns it.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public @Nullable Packet m_183216_() {
        return getUpdatePacket();
    }

    // --- UI + capability -------------------------------------------------------------------

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.assembly_bay");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu gets this block entity, so it works on the same items handler as the
        // capability.
        return new AssemblyBayMenu(id, inventory, this);
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same handler is returned for every side, including a null side.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return itemCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemCap.invalidate();
    }

    public Level levelOrThrow() {
        // Throws rather than returning null, for callers that cannot go on without a level.
        if (f_58857_ == null) {
            throw new IllegalStateException("bay core has no level");
        }
        return f_58857_;
    }
}
