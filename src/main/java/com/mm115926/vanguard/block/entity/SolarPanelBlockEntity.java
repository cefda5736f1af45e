/*
 * Produces FE from daylight and passes it to neighbouring blocks through EnergyNet each server
 * tick. productionAt decides the current rate from daylight, sky access and weather, and is called
 * both by serverTick and live by the readout. serverTick adds that amount to the Output buffer and
 * then pushes up to OUTPUT_RATE out. The panel exposes the buffer as an energy capability and
 * reports stored, capacity, live rate and peak rate through EnergyReadout for EnergyMenu.
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.energy.EnergyNet;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;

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
 * Generates FE during the day whenever it can see the sky, and feeds the
 * result out to any adjacent consumers through {@link EnergyNet}. Output is
 * lower in rain or thunder and zero at night.
 */
public class SolarPanelBlockEntity extends BlockEntity implements EnergyReadout, MenuProvider {

    /**
     * At 8 FE per tick with nothing draining, an empty buffer fills in 1,250 ticks.
     */
    public static final int CAPACITY = 10_000;
    /** FE/tick in clear daylight. Rain or thunder quarters it, night zeroes it. */
    public static final int FE_PER_TICK = 8;
    /** FE this panel will push out per tick. */
    private static final int OUTPUT_RATE = 200;

    /** Produced internally, drained into neighbours. */
    private static class Output extends EnergyStorage {
        Output() {
            // A receive limit of 0 blocks outside insertion; only generate fills the buffer.
            super(CAPACITY, 0, OUTPUT_RATE);
        }

        void generate(int amount) {
            // The sum is clamped to capacity, so for example 9,995 + 8 leaves exactly 10,000 and
            // the extra 3 is lost.
            energy = Math.min(capacity, energy + amount);
        }
    }

    private final Output energy = new Output();
    /**
     * The same buffer is offered on every side.
     */
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public SolarPanelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOLAR_PANEL.get(), pos, state);
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SolarPanelBlockEntity be) {
        // Production is worked out afresh each tick and is never stored, so it always follows the
        // current time and weather.
        int production = productionAt(level, pos);
        if (production > 0) {
            be.energy.generate(production);
        }
        // Pushes every tick, including at night, so stored energy keeps flowing out at up to 200
        // FE per tick after production stops.
        EnergyNet.pushToNeighbours(level, pos, be.energy, OUTPUT_RATE);

        // Mark dirty while producing or holding any energy.
        if (production > 0 || be.energy.getEnergyStored() > 0) {
            be.m_6596_();
        }
    }

    /**
     * The FE this panel is generating right now, 0 when it has no sky.
     * Used by both the generation tick and the readout.
     */
    public static int productionAt(Level level, BlockPos pos) {
        // Returns 0 unless m_46461_ holds and the position directly above the panel passes
        // m_45527_, which is the day-and-sky condition.
        if (!level.m_46461_() || !level.m_45527_(pos.m_7494_())) {
            return 0;
        }
        if (level.m_46470_()) {
            // Integer division gives 8 / 4 = 2 FE per tick; the rain branch below gives the same
            // value.
            return FE_PER_TICK / 4;
        }
        return level.m_46471_() ? FE_PER_TICK / 4 : FE_PER_TICK;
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

    private final ContainerData readout = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> energy.getEnergyStored();
                case 1 -> CAPACITY;
                // Recomputed on each read rather than cached. It reads 0 while the entity has no
                // level, because productionAt needs one.
                case 2 -> f_58857_ == null ? 0 : productionAt(f_58857_, m_58899_());
                // Index 3 and any unknown index report the clear-daylight peak rate, not a stored
                // value.
                default -> FE_PER_TICK;
            };
        }

        // Writes are ignored, since every value here is either derived or constant.
        @Override public void m_8050_(int index, int value) { }
        @Override public int m_6499_() { return 4; }
    };

    @Override
    public ContainerData readoutData() { return readout; }

    @Override
    public EnergyReadout.Kind readoutKind() { return EnergyReadout.Kind.SOLAR; }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.solar_panel");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // EnergyMenu.of builds the shared energy screen menu, which reads this panel through
        // readoutData and readoutKind.
        return EnergyMenu.of(id, inventory, this);
    }
}
