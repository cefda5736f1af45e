/*
 * Hurts mechas in a Host world and checks which damage sources count, how the armor module scales
 * damage, the fall height at which landing starts to hurt, what a mecha's death drops, and how
 * long its body stays. Each test builds its own floor and mechas.
 */
package com.mm115926.vanguard.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.Host;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

/** Job 22: what hurts a mecha, fall damage, and what its death leaves behind. */
class DamageTest {

    @Test
    void friendlyFireAndDrowningAreIgnoredAndArmourCutsDamage() {
        Host h = new Host().floor(5);
        Host.suit(h.player);
        MechaEntity mecha = h.mecha(MechaVariant.VANGUARD, 0, 0, 0);
        // The player rides the mecha, so the first source below comes from its own pilot.
        h.player.m_20329_(mecha);
        MechaEntity other = h.mecha(MechaVariant.MAW, 4, 0, 0);
        float full = mecha.m_21233_();

        // Damage from its own pilot and from drowning is refused, and health stays full.
        assertFalse(mecha.m_6469_(DamageSource.m_19370_(h.player), 20f));
        assertFalse(mecha.m_6469_(DamageSource.f_19312_, 20f));
        assertEquals(full, mecha.m_21223_(), 0.01f);

        // Another mecha's 20 damage lands in full.
        assertTrue(mecha.m_6469_(DamageSource.m_19370_(other), 20f));
        assertEquals(full - 20f, mecha.m_21223_(), 0.01f);

        // With the armor module in the first module slot, 20 damage costs 14, for 34 in total.
        mecha.inventory().setStackInSlot(MechaEntity.SLOT_MODULE_START, Host.stack(ModItems.MODULE_ARMOR, 1));
        mecha.m_6469_(DamageSource.m_19370_(other), 20f);
        assertEquals(full - 34f, mecha.m_21223_(), 0.01f);
    }

    @Test
    void fallHurtsOnlyPastElevenBlocks() {
        // A drop from 11 counts just under 11 blocks: the landing tick's step is not counted, as in the game.
        Host h = new Host().floor(3);
        MechaEntity mecha = h.mecha(MechaVariant.VANGUARD, 0, 11, 0);
        h.tick(40);
        assertEquals(0, mecha.m_20186_(), 0.01);
        assertEquals(mecha.m_21233_(), mecha.m_21223_(), 0.01f);

        // Lifted to y 20, the drop is well past eleven blocks, and landing hurts.
        mecha.m_6034_(0, 20, 0);
        h.tick(60);
        assertEquals(0, mecha.m_20186_(), 0.01);
        assertTrue(mecha.m_21223_() < mecha.m_21233_());
    }

    @Test
    void deathDropsPartsAndHoldAndRemovesTheBodyLater() {
        Host h = new Host().floor(5);
        Host.suit(h.player);
        MechaEntity mecha = h.mecha(MechaVariant.VANGUARD, 0, 0, 0);
        h.player.m_20329_(mecha);
        mecha.inventory().setStackInSlot(MechaEntity.SLOT_CARGO_START, Host.stack(ModItems.TITANIUM_INGOT, 7));
        // Lethal damage ejects the pilot and empties the hold's ingots out of their slot.
        mecha.m_6469_(DamageSource.f_19315_, 10_000f);

        assertNull(h.player.m_20202_());
        int parts = h.dropped(ModItems.DAMAGED_PART.get());
        int plates = h.dropped(ModItems.ALLOY_PLATE.get());
        // Part and plate counts vary within these bounds.
        assertTrue(parts >= 2 && parts <= 4, "damaged parts " + parts);
        assertTrue(plates >= 3 && plates <= 6, "plates " + plates);
        assertEquals(7, h.dropped(ModItems.TITANIUM_INGOT.get()));
        assertTrue(mecha.inventory().getStackInSlot(MechaEntity.SLOT_CARGO_START).m_41619_());

        MechaEntity titan = h.mecha(MechaVariant.COLOSSUS, 10, 0, 0);
        titan.m_6469_(DamageSource.f_19315_, 10_000f);
        // Both die in the same tick. The Vanguard's body is gone on the 64th tick and the
        // Colossus's on the 84th.
        h.tick(63);
        assertFalse(mecha.m_146910_());
        h.tick(1);
        assertTrue(mecha.m_146910_());
        h.tick(19);
        assertFalse(titan.m_146910_());
        h.tick(1);
        assertTrue(titan.m_146910_());
    }
}
