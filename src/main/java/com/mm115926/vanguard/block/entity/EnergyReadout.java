package com.mm115926.vanguard.block.entity;

import net.minecraft.world.inventory.ContainerData;

/**
 * Readout contract for the energy display. Blocks expose their synced energy
 * data through this interface.
 */
public interface EnergyReadout {

    /**
     * Layout starts with {@code [0] energyStored, [1] capacity, [2] rate}. For
     * the solar panel {@code rate} is the FE/t currently being produced.
     */
    ContainerData readoutData();

    /**
     * Tells which kind of block supplies readoutData. The meaning of the rate slot is only stated
     * for SOLAR.
     */
    Kind readoutKind();

    enum Kind { SOLAR, BATTERY, PAD, CREATIVE }
}
