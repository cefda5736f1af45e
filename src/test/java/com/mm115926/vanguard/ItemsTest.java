/*
 * Checks item definitions through the registries and item methods alone, without ticking the
 * level: creative tab membership, the name, tooltip and glint of tiered parts, module and tool
 * tooltips, pilot armour numbers and repair items. Each test builds a Host only so that the mod is
 * loaded and its registries are filled. Tooltips are read through the private helper, which turns
 * each line into plain text.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.item.PilotArmorMaterial;
import com.mm115926.vanguard.registry.ModCreativeTabs;
import com.mm115926.vanguard.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Job 27 (and job 3's tooltip): creative tab, tiered parts, tooltips, pilot armour, wrench repair. */
class ItemsTest {

    @Test
    void theModsItemsAreInItsCreativeTab() {
        new Host();
        // Only entries whose registry namespace equals MOD_ID are checked; the registry name is
        // the failure message, so a failure names the item.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item.getRegistryName().m_135827_().equals(MechaVanguard.MOD_ID)) {
                assertSame(ModCreativeTabs.MAIN, item.m_41471_(), item.getRegistryName().toString());
            }
        }
    }

    @Test
    void aTieredPartShowsItsTierInNameTooltipAndGlint() {
        new Host();
        ItemStack legs = Host.stack(ModItems.MECHA_LEGS, 1);
        assertEquals("Mecha Legs", legs.m_41786_().getString());
        assertEquals(List.of("Upgrade it at an Upgrade Bench"), tooltip(legs));
        // An untiered part has no tier suffix, no tier line and no glint.
        assertFalse(legs.m_41720_().m_5812_(legs));

        // At tier 2 the name gains a Mk suffix, the tooltip gains a tier line ahead of the upgrade
        // hint, and m_5812_ turns true.
        PartItem.setTier(legs, 2);
        assertEquals("Mecha Legs (Mk II)", legs.m_41786_().getString());
        assertEquals(List.of("Tier 2 / 3", "Upgrade it at an Upgrade Bench"), tooltip(legs));
        assertTrue(legs.m_41720_().m_5812_(legs));
        // Writing 9 straight into the tag, past the top tier of 3, still names the stack Mk III,
        // so the tier is capped at 3 when it is read.
        legs.m_41784_().m_128405_(PartItem.TIER_KEY, 9);
        assertEquals("Mecha Legs (Mk III)", legs.m_41786_().getString());
    }

    @Test
    void modulesWrenchAndGuideExplainThemselves() {
        new Host();
        List<ModuleItem.Kind> kinds = new ArrayList<>();
        // Kinds are collected in registry order, so the equality below needs exactly one module
        // item per kind, registered in the same order as Kind.values().
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof ModuleItem module) {
                kinds.add(module.kind());
                // A line that still starts with "tooltip." is an untranslated key, which means the
                // kind has no text in the language file.
                assertFalse(tooltip(new ItemStack(module)).get(0).startsWith("tooltip."), module.kind().toString());
            }
        }
        assertEquals(List.of(ModuleItem.Kind.values()), kinds);
        assertEquals(List.of("Takes 30 percent less damage"), tooltip(Host.stack(ModItems.MODULE_ARMOR, 1)));
        assertEquals(List.of("Forms bays; sneak-use on an empty mecha to recover it"),
                tooltip(Host.stack(ModItems.WRENCH, 1)));
        assertEquals(List.of("How to build and pilot mechas"), tooltip(Host.stack(ModItems.GUIDE_BOOK, 1)));
    }

    @Test
    void pilotArmourAndWrenchWearAndRepair() {
        new Host();
        ItemStack plate = Host.stack(ModItems.TITANIUM_PLATE, 1);
        ItemStack ingot = Host.stack(ModItems.TITANIUM_INGOT, 1);
        List<RegistryObject<Item>> suit = List.of(ModItems.PILOT_HELMET, ModItems.PILOT_CHESTPLATE,
                ModItems.PILOT_LEGGINGS, ModItems.PILOT_BOOTS);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // Durability and defence values are indexed like suit and slots: helmet, chestplate,
        // leggings, boots.
        int[] durability = {396, 576, 540, 468};
        int[] defence = {2, 6, 5, 2};
        for (int i = 0; i < 4; i++) {
            ArmorItem piece = (ArmorItem) suit.get(i).get();
            assertSame(PilotArmorMaterial.PILOT, piece.m_40401_());
            assertEquals(durability[i], Host.stack(suit.get(i), 1).m_41776_());
            assertEquals(defence[i], piece.m_40401_().m_7365_(slots[i]));
            // m_6832_ asks whether the second stack repairs the first: the plate repairs every
            // pilot piece, while the wrench takes the ingot and not the plate.
            assertTrue(piece.m_6832_(Host.stack(suit.get(i), 1), plate));
        }

        ItemStack wrench = Host.stack(ModItems.WRENCH, 1);
        assertEquals(256, wrench.m_41776_());
        assertTrue(wrench.m_41720_().m_6832_(wrench, ingot));
        assertFalse(wrench.m_41720_().m_6832_(wrench, plate));
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // A null level and the NORMAL flag are passed; only the lines m_7373_ adds are kept.
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.Default.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
