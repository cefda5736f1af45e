/*
 * Runs a charging pad that needs no stored energy. Its serverTick passes the pad's position and
 * ChargingPadBlockEntity's TRANSFER_RATE to that class's static chargeMechs, and it keeps no
 * buffer or counter of its own. For its GUI it acts as both EnergyReadout and MenuProvider: it
 * gives EnergyMenu a fixed four-slot ContainerData and the CREATIVE kind, and EnergyScreen uses
 * that kind to pick the charge-rate label.
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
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

/**
 * Creative counterpart of {@link ChargingPadBlockEntity}: tops up the {@link MechaEntity}s in the
 * same area at the same rate, but draws on nothing and never runs dry.
 */
public class CreativeChargingPadBlockEntity extends BlockEntity implements EnergyReadout, MenuProvider {

    public CreativeChargingPadBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_CHARGING_PAD.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CreativeChargingPadBlockEntity be) {
        ChargingPadBlockEntity.chargeMechs(level, pos, ChargingPadBlockEntity.TRANSFER_RATE);
    }

    // --- EnergyReadout + MenuProvider ----------------------------------------------------

    private final ContainerData readout = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Of the four indices, only index 2 carries a value: the rate that EnergyScreen prints
            // as its third line. Indices 0, 1 and 3 fall through to the default.
            return switch (index) {
                case 2 -> ChargingPadBlockEntity.TRANSFER_RATE; // no buffer: nothing stored, no capacity
                default -> 0;
            };
        }

        // Any value written here is ignored, so reads stay fixed whatever is set.
        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            // The count of four sets how many indices the menu can read. Index 3 always reads 0
            // here.
            return 4;
        }
    };

    @Override
    public ContainerData readoutData() {
        return readout;
    }

    @Override
    public EnergyReadout.Kind readoutKind() {
        return EnergyReadout.Kind.CREATIVE;
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.creative_charging_pad");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return EnergyMenu.of(id, inventory, this);
    }
}
