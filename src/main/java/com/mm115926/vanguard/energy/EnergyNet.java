package com.mm115926.vanguard.energy;

import com.mm115926.vanguard.block.entity.BatteryBlockEntity;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Moves Forge Energy from a source into the energy-capable blocks directly
 * adjacent to it, with no cables involved.
 */
public final class EnergyNet {

    private EnergyNet() {}

    /** Pushes up to {@code budget} FE into neighbouring energy storages,
     *  returns how much moved. */
    public static int pushToNeighbours(Level level, BlockPos pos,
                                       IEnergyStorage source, int budget) {
        // Returns before scanning neighbours when there is no budget or the source is empty.
        if (budget <= 0 || source.getEnergyStored() <= 0) return 0;

        List<IEnergyStorage> sinks = new ArrayList<>(6);
        for (Direction d : Direction.values()) {
            // Cells of one bank share by levelling out, not by pushing into each other.
            if (level.m_7702_(pos) instanceof BatteryBlockEntity
                    && level.m_7702_(pos.m_142300_(d)) instanceof BatteryBlockEntity) continue;
            // Each neighbour is queried from its side facing this block.
            IEnergyStorage neighbour = at(level, pos.m_142300_(d), d.m_122424_());
            if (neighbour != null && neighbour.canReceive()
                    && neighbour.receiveEnergy(1, true) > 0) {
                sinks.add(neighbour);
            }
        }
        if (sinks.isEmpty()) return 0;

        // Split evenly-ish across everything touching us.
        int available = Math.min(budget, source.extractEnergy(budget, true));
        if (available <= 0) return 0;
        // Integer division with a floor of 1. For example, 10 FE over 3 sinks gives 3 each and
        // leaves 1 unsent. 2 FE over 3 sinks gives 1 to the first two and nothing to the third.
        int share = Math.max(1, available / sinks.size());

        int sent = 0;
        for (IEnergyStorage sink : sinks) {
            if (sent >= available) break;
            int offered = Math.min(share, available - sent);
            int accepted = sink.receiveEnergy(offered, false);
            if (accepted > 0) {
                // Only what the sink took is extracted. A shortfall stays in the source and is not
                // offered to later sinks.
                source.extractEnergy(accepted, false);
                sent += accepted;
            }
        }
        return sent;
    }

    /** The energy storage at {@code pos}, if it has one and its chunk is loaded. */
    public static IEnergyStorage at(Level level, BlockPos pos, Direction side) {
        // Null here and below means no storage for that position and side.
        if (!level.m_46749_(pos)) return null;
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return null;
        return be.getCapability(CapabilityEnergy.ENERGY, side).resolve().orElse(null);
    }
}
