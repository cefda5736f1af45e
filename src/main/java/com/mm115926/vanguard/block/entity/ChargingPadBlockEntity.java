/*
 * Buffers energy received on its energy capability and spends it each server tick on MechaEntity
 * instances near the pad. serverTick passes a budget of at most TRANSFER_RATE, and never more than
 * is stored, to chargeMechs, which splits it evenly across the mechs in a box around the pad and
 * returns the total they took; serverTick then lowers the stored amount by that total. The stored
 * amount, capacity and rate are shown through a ContainerData readout in the shared EnergyMenu,
 * and the stored amount is saved under "Energy".
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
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
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Charges Mecha near it. Accepts power on its energy capability, buffers it, and tops up the
 * {@link MechaEntity}s within a small area around the pad at a fixed rate.
 */
public class ChargingPadBlockEntity extends BlockEntity implements EnergyReadout, MenuProvider {

    private static final int CAPACITY = 100_000;
    static final int TRANSFER_RATE = 2000;

    /**
     * The extraction limit of 0 means neighbours cannot pull from the pad through the capability;
     * it only receives, up to TRANSFER_RATE per call.
     */
    private final EnergyStorage energy = new EnergyStorage(CAPACITY, TRANSFER_RATE, 0);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public ChargingPadBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHARGING_PAD.get(), pos, state);
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ChargingPadBlockEntity be) {
        // Skips the entity search entirely when the buffer is empty.
        if (be.energy.getEnergyStored() <= 0) {
            return;
        }
        // Each mech draws up to its own share each tick, capped by what's buffered.
        int spent = chargeMechs(level, pos, Math.min(TRANSFER_RATE, be.energy.getEnergyStored()));
        if (spent > 0) {
            // extractEnergy is not usable here because the storage allows no extraction, so the
            // reduced amount is written directly as an IntTag. spent cannot exceed the stored
            // amount because the budget was already capped by it.
            be.energy.deserializeNBT(IntTag.m_128679_(be.energy.getEnergyStored() - spent));
            be.m_6596_();
        }
    }

    /** Shares up to {@code budget} FE among the mechas over the pad; returns what they took. */
    static int chargeMechs(Level level, BlockPos pos, int budget) {
        // The pad's block box is widened by 2, 3 and 2 on the three axes before the mechs inside
        // it are listed.
        AABB area = new AABB(pos).m_82377_(2.0, 3.0, 2.0);
        List<MechaEntity> mechs = level.m_45976_(MechaEntity.class, area);
        if (mechs.isEmpty()) {
            return 0;
        }
        // Example: budget 2000 and 3 mechs give a share of 666, so at most 1998 is offered. With
        // budget 1 and 3 mechs the share is raised to 1, and if the first mech takes it the loop
        // stops because spent has reached the budget.
        int share = Math.max(1, budget / mechs.size());
        int spent = 0;
        // Each mech is offered at most one share. What a mech does not take is not passed on to
        // the others this tick.
        for (MechaEntity mech : mechs) {
            if (spent >= budget) {
                break;
            }
            spent += mech.receiveEnergy(Math.min(share, budget - spent), false);
        }
        return spent;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the stored amount is saved; it is read back only when the Energy key exists.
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
        // The same storage is returned for every side, including a null side.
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

    // --- EnergyReadout + MenuProvider ----------------------------------------------------

    private final ContainerData readout = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Index 0 is stored energy, 1 the capacity and 2 the fixed rate; m_6499_ reports four
            // entries, and index 3 falls to the default and reads 0.
            return switch (index) {
                case 0 -> energy.getEnergyStored();
                case 1 -> CAPACITY;
                case 2 -> TRANSFER_RATE; // a pad charges at a fixed rate
                default -> 0;
            };
        }

        // Every value is computed from the pad itself, so writes from the menu side are ignored.
        @Override
        public void m_8050_(int index, int value) {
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
    public EnergyReadout.Kind readoutKind() {
        return EnergyReadout.Kind.PAD;
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.charging_pad");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // Pads have no slots; the shared energy menu is used.
        return EnergyMenu.of(id, inventory, this);
    }
}
