package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.energy.EnergyNet;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Battery cell that levels energy with adjacent cells and pushes the rest to other neighbours.
 */
public class BatteryBlockEntity extends BlockEntity implements EnergyReadout, MenuProvider {

    public static final int CAPACITY = 60000;

    /** Energy moved across one face pair per tick, while equalising and pushing out. */
    private static final int TRANSFER_RATE = 2_000;

    /**
     * Receive and extract are both capped at TRANSFER_RATE per call, which also bounds each
     * levelling step.
     */
    private final EnergyStorage energy = new EnergyStorage(CAPACITY, TRANSFER_RATE, TRANSFER_RATE);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public BatteryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BATTERY.get(), pos, state);
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public int getCapacity() {
        return energy.getMaxEnergyStored();
    }

    /** Recomputed at most once per game tick, however many viewers ask. */
    private long cachedTick = -1;

    private int[] cachedTotals;

    /**
     * The bank of connected batteries this cell belongs to: total stored, total
     * capacity, and how many cells make it up. Every cell in one bank returns the
     * same numbers, because the walk is only entered from a cell that is in it.
     */
    public int[] bankTotals() {
        // With no level, the tick reads as 0.
        long now = f_58857_ == null ? 0 : f_58857_.m_46467_();
        if (cachedTotals != null && cachedTick == now) {
            return cachedTotals;
        }
        int[] totals = walkBank();
        cachedTotals = totals;
        cachedTick = now;
        return totals;
    }

    /**
     * Breadth-first walk over face-adjacent cells. Non-battery and unloaded positions are dequeued
     * but never expanded.
     */
    private int[] walkBank() {
        int stored = 0;
        int capacity = 0;
        int count = 0;

        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(m_58899_());
        seen.add(m_58899_());

        // The walk stops after 512 cells, so totals cover at most 512 of them. At 60,000 each that
        // is 30,720,000, well within int.
        while (!queue.isEmpty() && count < 512) {
            BlockPos pos = queue.poll();
            if (f_58857_ == null || !f_58857_.m_46749_(pos)) continue;
            if (!(f_58857_.m_7702_(pos) instanceof BatteryBlockEntity cell)) continue;

            stored += cell.getEnergyStored();
            capacity += cell.getCapacity();
            count++;

            for (Direction side : Direction.values()) {
                BlockPos next = pos.m_142300_(side);
                // seen holds every position ever queued, so a cell is counted once even when
                // several paths reach it.
                if (seen.add(next)) {
                    queue.add(next);
                }
            }
        }

        return new int[]{stored, capacity, count};
    }

    /**
     * Batteries connected face-to-face act as one: stored energy levels out
     * across them, so charging any of them charges them all and drawing from
     * any of them drains them all. Nothing is lost - the total simply splits
     * according to room in each cell.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, BatteryBlockEntity be) {
        // Each cell only gives energy to poorer neighbours. The poorer cell's own tick skips the
        // pair because its difference is negative.
        for (Direction side : Direction.values()) {
            BlockPos neighbour = pos.m_142300_(side);
            if (!level.m_46749_(neighbour)) continue;
            if (!(level.m_7702_(neighbour) instanceof BatteryBlockEntity other)) continue;

            int difference = be.energy.getEnergyStored() - other.energy.getEnergyStored();
            // Differences of 1 FE or less are left alone.
            if (difference <= 1) continue;

            // The step is half the gap, capped at the rate. For example, 10,000 against 4,000
            // moves 2,000, and 5 against 2 moves 1. A gap of 1 would give 0, hence the skip above.
            int move = Math.min(difference / 2, TRANSFER_RATE);
            int extracted = be.energy.extractEnergy(move, false);
            // Whatever the neighbour refuses goes back into this cell, so the pair's total is
            // unchanged.
            int leftover = extracted - other.energy.receiveEnergy(extracted, false);
            if (leftover > 0) {
                be.energy.receiveEnergy(leftover, false);
            }
            be.m_6596_();
            other.m_6596_();
        }

        // Push stored energy out to neighbouring receivers.
        if (EnergyNet.pushToNeighbours(level, pos, be.energy, TRANSFER_RATE) > 0) {
            be.m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Energy", energy.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "Energy" keeps the current stored amount.
        if (tag.m_128441_("Energy")) {
            energy.deserializeNBT(tag.m_128423_("Energy"));
        }
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == CapabilityEnergy.ENERGY) {
            return energyCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCap.invalidate();
    }

    /**
     * Indices 0 to 2 are the bank totals. Index 3 is this cell's own stored energy.
     */
    private final ContainerData readout = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                // These three reads walk the bank at most once per tick, because bankTotals caches
                // by tick.
                case 0 -> bankTotals()[0];
                case 1 -> bankTotals()[1];
                case 2 -> bankTotals()[2];
                default -> getEnergyStored();
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // read-only
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    @Override
    public ContainerData readoutData() {
        return readout;
    }

    @Override
    public Kind readoutKind() {
        return Kind.BATTERY;
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.battery");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return EnergyMenu.of(id, inventory, this);
    }
}
