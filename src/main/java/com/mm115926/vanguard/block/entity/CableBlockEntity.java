package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.energy.EnergyNet;
import com.mm115926.vanguard.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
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
 * A passive power conductor. Holds a small internal buffer and really just routes: it pulls
 * energy from any neighbour that has some to spare, and pushes whatever it's carrying into
 * the blocks around it.
 *
 * <p>The buffer is deliberately small: a cable is a wire, not a battery.
 */
public class CableBlockEntity extends BlockEntity {

    /**
     * The buffer holds two transfers' worth: 2000 = 2 × 1000.
     */
    public static final int CAPACITY = 2000;
    public static final int TRANSFER_RATE = 1000;

    /**
     * Receive and extract are each capped at 1000 FE per call.
     */
    private final EnergyStorage energy = new EnergyStorage(CAPACITY, TRANSFER_RATE, TRANSFER_RATE);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public CableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CABLE.get(), pos, state);
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CableBlockEntity be) {
        // Room is taken once, then reduced by each pull. For example, 1500 room takes 1000 from
        // one neighbour, then 500 from the next.
        int room = CAPACITY - be.energy.getEnergyStored();

        // --- Pull: top the buffer up from neighbours ------------------------------------------
        // Stops as soon as the buffer is full.
        if (room > 0) {
            for (Direction dir : Direction.values()) {
                BlockPos npos = pos.m_142300_(dir);
                // Unloaded positions are skipped.
                if (!level.m_46749_(npos)) {
                    continue;
                }
                // Only drain another cable if it holds more than this one, so two cables don't
                // pass the same energy back and forth.
                if (level.m_7702_(npos) instanceof CableBlockEntity other
                        && other.getEnergyStored() <= be.getEnergyStored()) {
                    continue;
                }
                // The neighbour is queried from its side facing this cable.
                IEnergyStorage neighbour = EnergyNet.at(level, npos, dir.m_122424_());
                if (neighbour == null || !neighbour.canExtract()) {
                    continue;
                }
                // got is at most min(1000, room), so the receive below always fits whole.
                int got = neighbour.extractEnergy(Math.min(TRANSFER_RATE, room), false);
                if (got > 0) {
                    be.energy.receiveEnergy(got, false);
                    be.m_6596_();
                    room -= got;
                    if (room <= 0) {
                        break;
                    }
                }
            }
        }

        // --- Push: shove the buffer into the machines/cables around it ------------------------
        int pushed = EnergyNet.pushToNeighbours(level, pos, be.energy, TRANSFER_RATE);
        if (pushed > 0) {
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
        if (tag.m_128441_("Energy")) {
            energy.deserializeNBT(tag.m_128423_("Energy"));
        }
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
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
}
