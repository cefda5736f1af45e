package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.menu.UpgradeBenchMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where parts get graded up. Slotting a {@code PartItem} into the input,
 * feeding the matching plates and power cores, and waiting a bit with
 * energy raises it one tier.
 *
 * <p>Recipe cost is computed live from the part's <i>current</i> tier:
 * plates double every tier ({@code 8 << n}), power cores equal the target
 * tier, and energy scales with the square of the target tier.
 */
public class UpgradeBenchBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_PART = 0;
    public static final int SLOT_PLATES = 1;
    public static final int SLOT_CORES = 2;
    public static final int SLOT_OUTPUT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * A target tier of 3 costs 360,000 FE, more than this buffer holds. The job still works
     * because serverTick draws the cost a little each tick.
     */
    public static final int CAPACITY = 250_000;
    /** Maximum FE the buffer accepts per transfer. */
    private static final int INPUT_RATE = 5_000;
    /** Ticks one upgrade takes. */
    private static final int DURATION = 200;

    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case SLOT_PART -> stack.m_41720_() instanceof PartItem;
                case SLOT_PLATES -> stack.m_150930_(ModItems.ALLOY_PLATE.get());
                case SLOT_CORES -> stack.m_150930_(ModItems.POWER_CORE.get());
                default -> false; // output slot is take-only
            };
        }
    };

    /**
     * Accepts up to INPUT_RATE per transfer and lets nothing out. serverTick spends it by
     * rewriting the stored value.
     */
    private final EnergyStorage energy = new EnergyStorage(CAPACITY, INPUT_RATE, 0);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);
    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> items);

    private int progress;

    /** [0] progress, [1] total, [2] energy stored, [3] capacity, [4] plates needed, [5] cores needed, [6] energy needed. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> DURATION;
                case 2 -> energy.getEnergyStored();
                case 3 -> CAPACITY;
                case 4 -> platesNeeded();
                case 5 -> coresNeeded();
                default -> energyNeeded();
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Only progress and energy are written back. The other slots are constants or are
            // derived from the inputs.
            if (index == 0) progress = value;
            if (index == 2) energy.deserializeNBT(IntTag.m_128679_(value));
        }

        @Override
        public int m_6499_() {
            return 7;
        }
    };

    public UpgradeBenchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UPGRADE_BENCH.get(), pos, state);
    }

    public ItemStackHandler items() {
        return items;
    }

    public ContainerData data() {
        return data;
    }

    /** The owning level; throws if none is set. */
    public Level levelOrThrow() {
        if (f_58857_ == null) {
            throw new IllegalStateException("upgrade bench has no level");
        }
        return f_58857_;
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public int getCapacity() {
        return CAPACITY;
    }

    /**
     * The tier the part will upgrade <b>to</b>, or 0 if the input slot holds no
     * single part or the part is already at tier 3.
     */
    private int targetTier() {
        ItemStack part = items.getStackInSlot(SLOT_PART);
        // A stack of more than one part gives 0, so stacked parts never upgrade.
        if (!(part.m_41720_() instanceof PartItem) || part.m_41613_() != 1) {
            return 0;
        }
        int tier = PartItem.tierOf(part);
        return tier >= PartItem.MAX_TIER ? 0 : tier + 1;
    }

    /** Plates the current input needs, doubling each tier. 0 if no valid input. */
    public int platesNeeded() {
        int target = targetTier();
        // Target tiers 1, 2 and 3 need 8, 16 and 32 plates.
        return target == 0 ? 0 : 8 << (target - 1);
    }

    /** Power cores the current input needs. 0 if no valid input. */
    public int coresNeeded() {
        int target = targetTier();
        return target == 0 ? 0 : target;
    }

    /** Total FE for one upgrade. 0 if no valid input. */
    public int energyNeeded() {
        int target = targetTier();
        // Target tiers 1, 2 and 3 cost 40,000, 160,000 and 360,000 FE.
        return target == 0 ? 0 : 40_000 * target * target;
    }

    private boolean canRun() {
        // True only with a single upgradeable part, enough plates and cores, and an empty output
        // slot. Energy is checked separately in serverTick.
        int target = targetTier();
        if (target == 0) {
            return false;
        }
        if (items.getStackInSlot(SLOT_PLATES).m_41613_() < platesNeeded()) return false;
        if (items.getStackInSlot(SLOT_CORES).m_41613_() < coresNeeded()) return false;
        return items.getStackInSlot(SLOT_OUTPUT).m_41619_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, UpgradeBenchBlockEntity be) {
        // Taking out any input resets progress. Energy already drawn is not returned.
        if (!be.canRun()) {
            if (be.progress != 0) {
                be.progress = 0;
                be.m_6596_();
            }
            return;
        }

        // Draw the cost evenly over the duration; with too little energy the
        // job waits without losing progress.
        int perTick = Math.max(1, be.energyNeeded() / DURATION);
        // The draw is 200, 800 and 1,800 FE per tick for target tiers 1 to 3, so 200 ticks spend
        // exactly the cost. The floor of 1 keeps a cost smaller than DURATION from making the job
        // free.
        if (be.energy.getEnergyStored() < perTick) {
            return;
        }
        // The storage lets nothing out to neighbours, so the bench draws its own cost directly.
        be.energy.deserializeNBT(IntTag.m_128679_(be.energy.getEnergyStored() - perTick));
        be.progress++;

        // finish reads the part slot, so it runs before the part is moved or progress is reset.
        if (be.progress >= DURATION) {
            be.finish();
        }
        be.m_6596_();
    }

    /** Consume the inputs and swap the upgraded part into the output slot. */
    private void finish() {
        ItemStack part = items.getStackInSlot(SLOT_PART);
        ItemStack result = part.m_41777_();
        PartItem.setTier(result, PartItem.tierOf(part) + 1);

        // Plates and cores must be consumed before SLOT_PART is cleared, because platesNeeded and
        // coresNeeded read that slot and would return 0 afterwards. The shrinks act on the live
        // stacks, and serverTick marks the change.
        items.getStackInSlot(SLOT_PLATES).m_41774_(platesNeeded());
        items.getStackInSlot(SLOT_CORES).m_41774_(coresNeeded());
        items.setStackInSlot(SLOT_PART, ItemStack.f_41583_);
        items.setStackInSlot(SLOT_OUTPUT, result);
        progress = 0;
    }

    public void dropContents() {
        // Without a level there is nowhere to drop the items.
        if (f_58857_ == null) {
            return;
        }
        SimpleContainer container = new SimpleContainer(SLOT_COUNT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            container.m_6836_(i, items.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, m_58899_(), container);
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.upgrade_bench");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new UpgradeBenchMenu(id, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128365_("Energy", energy.serializeNBT());
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing Energy entry would make deserializeNBT throw, so each key is checked first.
        if (tag.m_128441_("Items")) items.deserializeNBT(tag.m_128469_("Items"));
        if (tag.m_128441_("Energy")) energy.deserializeNBT(tag.m_128423_("Energy"));
        // A missing Progress key reads as 0.
        progress = tag.m_128451_("Progress");
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same buffer and slots are offered on every side, including a null side.
        if (cap == CapabilityEnergy.ENERGY) return energyCap.cast();
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return itemCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCap.invalidate();
        itemCap.invalidate();
    }
}
