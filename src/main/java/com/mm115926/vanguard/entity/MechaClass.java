/*
 * Defines two weight classes, each a fixed set of six values exposed by getters, with titan() true
 * only for TITAN; MechaVariant gives each variant one of them.
 */
package com.mm115926.vanguard.entity;

/**
 * Weight classes of mecha: crew size, ammo and cargo slots, melee ability,
 * step height and energy drain scale.
 */
public enum MechaClass {

    /**
     * Arguments in order: crew, ammoSlots, cargoSlots, melee, stepHeight, drainScale; TITAN
     * doubles crew and ammo slots, triples cargo slots and quadruples drainScale.
     */
    LIGHT(1, 6, 18, false, 1.2f, 1.0f),
    TITAN(2, 12, 54, true, 2.6f, 4.0f);

    private final int crew, ammoSlots, cargoSlots;
    private final boolean melee;
    private final float stepHeight;
    private final float drainScale;

    MechaClass(int crew, int ammoSlots, int cargoSlots, boolean melee,
               float stepHeight, float drainScale) {
        this.crew = crew;
        this.ammoSlots = ammoSlots;
        this.cargoSlots = cargoSlots;
        this.melee = melee;
        this.stepHeight = stepHeight;
        this.drainScale = drainScale;
    }

    public int crew() {
        return crew;
    }

    public int ammoSlots() {
        return ammoSlots;
    }

    public int cargoSlots() {
        return cargoSlots;
    }

    public boolean melee() {
        return melee;
    }

    public float stepHeight() {
        return stepHeight;
    }

    public float drainScale() {
        return drainScale;
    }

    public boolean titan() {
        return this == TITAN;
    }
}
