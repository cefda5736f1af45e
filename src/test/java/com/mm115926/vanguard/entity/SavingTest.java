/*
 * Saves a mecha to its tag and loads it into a freshly created entity, checking that variant,
 * tier, energy, colour, settings, owner, modules and slot contents come back. A second test builds
 * a save in the older layout, with a 29-slot inventory and a separate list of module names. It
 * checks that loading moves each stack into its current slot and installs the listed modules.
 */
package com.mm115926.vanguard.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.Host;
import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.Item;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** Job 23: a mecha survives save and load, and older saves migrate. */
class SavingTest {

    @Test
    void mechaSurvivesSaveAndLoad() {
        Host h = new Host();
        MechaEntity mecha = h.mecha(MechaVariant.COLOSSUS, 0, 0, 0);
        // Tier 2 plus the capacity module lets the Colossus take 3,000,000 FE.
        mecha.installVariant(MechaVariant.COLOSSUS, 2);
        mecha.inventory().setStackInSlot(MechaEntity.SLOT_MODULE_START, Host.stack(ModItems.MODULE_CAPACITY, 1));
        mecha.inventory().setStackInSlot(0, Host.stack(ModItems.MISSILE, 5));
        // Cargo slot 40, past the rows the menu shows at once, must also survive.
        mecha.inventory().setStackInSlot(MechaEntity.SLOT_CARGO_START + 40, Host.stack(ModItems.TITANIUM_INGOT, 7));
        mecha.receiveEnergy(3_000_000, false);
        mecha.setColor(0x123456);
        // Each setting is toggled once. After loading, HOLD_LOCKED reads on and GUNNER_MAY_FIRE
        // reads off.
        mecha.toggleSetting(MechaEntity.Setting.HOLD_LOCKED);
        mecha.toggleSetting(MechaEntity.Setting.GUNNER_MAY_FIRE);
        mecha.setOwnerId(h.player.m_142081_());

        MechaEntity loaded = load(h, mecha.m_20240_(new CompoundTag()));
        assertEquals(MechaVariant.COLOSSUS, loaded.getVariant());
        assertEquals(2, loaded.getTier());
        assertEquals(3_000_000, loaded.getEnergy());
        assertEquals(0x123456, loaded.getColor());
        assertTrue(loaded.isSetting(MechaEntity.Setting.HOLD_LOCKED));
        assertFalse(loaded.isSetting(MechaEntity.Setting.GUNNER_MAY_FIRE));
        assertEquals(Optional.of(h.player.m_142081_()), loaded.getOwnerId());
        assertTrue(loaded.hasModule(ModuleItem.Kind.CAPACITY));
        assertEquals(5, loaded.ammo(false));
        assertEquals(7, count(loaded, MechaEntity.SLOT_CARGO_START + 40, ModItems.TITANIUM_INGOT.get()));
    }

    @Test
    void legacySlotsAndModuleListMigrate() {
        Host h = new Host();
        // Starts from a current save, then replaces its Inventory with a 29-slot handler and adds
        // a Modules list.
        CompoundTag tag = h.mecha(MechaVariant.VANGUARD, 0, 0, 0).m_20240_(new CompoundTag());
        ItemStackHandler old = new ItemStackHandler(29);
        old.setStackInSlot(0, Host.stack(ModItems.CANNON_SLUG, 3));
        old.setStackInSlot(6, Host.stack(ModItems.MODULE_SPEED, 1));
        old.setStackInSlot(11, Host.stack(ModItems.TITANIUM_INGOT, 4));
        tag.m_128365_("Inventory", old.serializeNBT());
        ListTag modules = new ListTag();
        modules.add(new StringTag("armor"));
        tag.m_128365_("Modules", modules);

        MechaEntity loaded = load(h, tag);
        // Loading widens the inventory to the current slot count. Old slot 0 stays at 0, old slot
        // 6 moves to the first module slot, and old slot 11 to the first cargo slot.
        assertEquals(MechaEntity.SLOT_COUNT, loaded.inventory().getSlots());
        assertEquals(3, count(loaded, 0, ModItems.CANNON_SLUG.get()));
        assertEquals(1, count(loaded, MechaEntity.SLOT_MODULE_START, ModItems.MODULE_SPEED.get()));
        assertEquals(4, count(loaded, MechaEntity.SLOT_CARGO_START, ModItems.TITANIUM_INGOT.get()));
        assertTrue(loaded.hasModule(ModuleItem.Kind.SPEED));
        // The armor module comes only from the Modules list, so loading installs the names listed
        // there.
        assertTrue(loaded.hasModule(ModuleItem.Kind.ARMOR));
        // The three slugs in slot 0 count as ammo.
        assertEquals(3, loaded.ammo(false));
    }

    private static MechaEntity load(Host h, CompoundTag tag) {
        // A fresh entity of the mecha type in the Host level, so the tag is the only thing carried
        // over.
        MechaEntity loaded = ModEntities.MECHA.get().m_20615_(h.level);
        loaded.m_20258_(tag);
        return loaded;
    }

    private static int count(MechaEntity mecha, int slot, Item item) {
        var stack = mecha.inventory().getStackInSlot(slot);
        // Zero when the slot is empty or holds a different item.
        return stack.m_150930_(item) ? stack.m_41613_() : 0;
    }
}
