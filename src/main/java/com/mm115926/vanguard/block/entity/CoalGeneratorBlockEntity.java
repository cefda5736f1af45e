/*
 * Turns burnable items into stored FE and pushes that energy to neighbouring blocks through
 * EnergyNet each server tick. serverTick is the only place state advances: it counts down the
 * current burn, or lights the next fuel item when the buffer is not full, then offers up to
 * OUTPUT_RATE to neighbours. The fuel handler, the Output buffer and the burn counters are shared
 * by the tick, the ContainerData used by CoalGeneratorMenu, NBT save and load, and the item and
 * energy capabilities.
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.energy.EnergyNet;
import com.mm115926.vanguard.menu.CoalGeneratorMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;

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
import net.minecraftforge.common.ForgeHooks;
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
 * Burns any fuel with a burn time and feeds its energy buffer into adjacent
 * consumers via {@link EnergyNet}.
 */
public class CoalGeneratorBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Refuelling only happens while the stored energy is below this value, and the ContainerData
     * reports it at index 3.
     */
    public static final int CAPACITY = 40_000;
    /** FE produced per tick while burning. */
    public static final int FE_PER_TICK = 30;
    /** Output rate handed to {@link EnergyNet} each tick. */
    private static final int OUTPUT_RATE = 400;

    private final ItemStackHandler fuel = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Any stack whose Forge burn time is positive is accepted, so the slot is not limited
            // to coal.
            return ForgeHooks.getBurnTime(stack, null) > 0;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Inserts and extractions made through this handler call m_6596_, so slot changes get
            // saved without the tick having to notice them.
            m_6596_();
        }
    };

    /** Receiving 0, extracting up to OUTPUT_RATE. */
    private static class Output extends EnergyStorage {
        Output() {
            // With a receive limit of 0, outside callers of receiveEnergy add nothing; energy only
            // enters through generate, and each extract call is capped at OUTPUT_RATE.
            super(CAPACITY, 0, OUTPUT_RATE);
        }

        int generate(int amount) {
            // Writes the protected field directly, clamped to the free space. For example, at
            // 39,990 stored with capacity 40,000, generate(30) adds 10 and returns 10.
            int added = Math.min(amount, capacity - energy);
            energy += added;
            return added;
        }
    }

    private final Output energy = new Output();
    /**
     * Both capabilities hand out the same handler or buffer whatever side is asked.
     */
    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> fuel);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    /**
     * burnTime counts down the ticks left in the current fuel item; burnTimeTotal keeps its
     * starting value so the menu can show progress.
     */
    private int burnTime;
    private int burnTimeTotal;

    /** [0] burnTime, [1] burnTimeTotal, [2] energy stored, [3] capacity. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> burnTimeTotal;
                case 2 -> energy.getEnergyStored();
                // Index 3 and any other unknown index read as CAPACITY.
                default -> CAPACITY;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> burnTimeTotal = value;
                // The stored amount is rebuilt by deserialising an IntTag, since EnergyStorage
                // offers no plain setter.
                case 2 -> energy.deserializeNBT(IntTag.m_128679_(value));
                default -> { }
            }
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    public ContainerData data() { return data; }

    /** The owning level; throws if none is set. */
    public Level levelOrThrow() {
        if (f_58857_ == null) {
            throw new IllegalStateException("coal generator has no level");
        }
        return f_58857_;
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.coal_generator");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new CoalGeneratorMenu(id, inventory, this);
    }

    public CoalGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COAL_GENERATOR.get(), pos, state);
    }

    public ItemStackHandler fuel() { return fuel; }

    public int getEnergyStored() { return energy.getEnergyStored(); }

    public int getBurnTime() { return burnTime; }

    public boolean isBurning() { return burnTime > 0; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CoalGeneratorBlockEntity be) {
        boolean changed = false;

        // Each burning tick adds FE_PER_TICK, so a fuel with a burn time of 1600 yields at most
        // 1600 × 30 = 48,000 FE, clamped by generate to the free space.
        if (be.burnTime > 0) {
            be.burnTime--;
            be.energy.generate(FE_PER_TICK);
            changed = true;
        } else if (be.energy.getEnergyStored() < CAPACITY) {
            ItemStack stack = be.fuel.getStackInSlot(0);
            int value = ForgeHooks.getBurnTime(stack, null);
            if (value > 0) {
                be.burnTime = value;
                be.burnTimeTotal = value;
                // The container item is captured before shrinking and placed in the slot only once
                // the stack has become empty.
                ItemStack remainder = stack.getContainerItem();
                // Shrinking the stack in place does not call onContentsChanged, so the changed
                // flag set below is what gets the slot saved.
                stack.m_41774_(1);
                if (stack.m_41619_()) {
                    be.fuel.setStackInSlot(0, remainder);
                }
                changed = true;
            }
        }

        // Runs every tick, burning or not, so stored energy keeps draining to neighbours; a
        // positive result means the buffer changed.
        if (EnergyNet.pushToNeighbours(level, pos, be.energy, OUTPUT_RATE) > 0) {
            changed = true;
        }

        if (changed) {
            be.m_6596_();
        }
    }

    /** Spill the fuel slot into the world when the block is broken. */
    public void dropContents() {
        // Without a level there is nowhere to drop items, so nothing happens.
        if (f_58857_ == null) {
            return;
        }
        SimpleContainer container = new SimpleContainer(1);
        container.m_6836_(0, fuel.getStackInSlot(0));
        Containers.m_19002_(f_58857_, m_58899_(), container);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Fuel", fuel.serializeNBT());
        tag.m_128365_("Energy", energy.serializeNBT());
        tag.m_128405_("BurnTime", burnTime);
        tag.m_128405_("BurnTimeTotal", burnTimeTotal);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Fuel and Energy are read only when present, so a tag without them keeps the current
        // contents.
        if (tag.m_128441_("Fuel")) {
            fuel.deserializeNBT(tag.m_128469_("Fuel"));
        }
        if (tag.m_128441_("Energy")) {
            energy.deserializeNBT(tag.m_128423_("Energy"));
        }
        burnTime = tag.m_128451_("BurnTime");
        burnTimeTotal = tag.m_128451_("BurnTimeTotal");
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == CapabilityEnergy.ENERGY) {
            return energyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return itemCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating both LazyOptionals tells holders of either capability to drop it once this
        // entity is gone.
        energyCap.invalidate();
        itemCap.invalidate();
    }
}
