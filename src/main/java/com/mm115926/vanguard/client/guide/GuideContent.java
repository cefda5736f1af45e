/*
 * Assembles the hand-written guide as a fixed sequence of GuidePage objects, grouped into
 * introduction, materials, mecha sections, the bay, systems and titans. Small helpers wrap
 * GuidePage.authored: craft takes a result and nine row-major grid stacks, items takes any number
 * of stacks, and plain makes a page with no illustration. Each page's key becomes its title and
 * text translation keys, so a new page needs a matching pair of language entries. pages() builds a
 * fresh list on each call.
 */
package com.mm115926.vanguard.client.guide;

import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** The hand-written guide pages, in reading order. */
public final class GuideContent {

    private GuideContent() {
    }

    /**
     * This shared empty stack marks the blank cells in crafting grids.
     */
    private static final ItemStack E = ItemStack.f_41583_;

    private static ItemStack of(ItemLike item) {
        return new ItemStack(item);
    }

    /**
     * The count is the stack size shown, used for outputs that yield several items.
     */
    private static ItemStack of(ItemLike item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Callers pass exactly nine stacks, three per row, top row first. Arrays.asList wraps the
     * varargs array as a fixed-size list.
     */
    private static GuidePage craft(String key, ItemStack result, ItemStack... grid) {
        return GuidePage.authored(key, new GuidePage.Crafting(Arrays.asList(grid), result));
    }

    /**
     * Takes any number of stacks and keeps them in argument order.
     */
    private static GuidePage items(String key, ItemStack... stacks) {
        return GuidePage.authored(key, new GuidePage.Items(Arrays.asList(stacks)));
    }

    /**
     * Used for pages carried by text alone; the None illustration marks that nothing sits beside
     * the text.
     */
    private static GuidePage plain(String key) {
        return GuidePage.authored(key, new GuidePage.None());
    }

    public static List<GuidePage> pages() {
        List<GuidePage> pages = new ArrayList<>();

        // --- Introduction -------------------------------------------------------
        pages.add(items("intro",
                of(ModItems.MECHA_CHASSIS.get()),
                of(ModItems.WRENCH.get()),
                of(ModItems.PILOT_HELMET.get())));

        // --- Materials ----------------------------------------------------------
        pages.add(items("titanium",
                of(ModBlocks.TITANIUM_ORE.get()),
                of(ModItems.RAW_TITANIUM.get()),
                of(ModItems.TITANIUM_INGOT.get())));

        // A single ItemStack object fills every ingot cell here and in the bay_parts grid, so
        // changing it would change all of them.
        ItemStack ingot = of(ModItems.TITANIUM_INGOT.get());
        // Two ingots in the first two cells of the top row give three plates, and the other seven
        // cells are E.
        pages.add(craft("plate", of(ModItems.TITANIUM_PLATE.get(), 3),
                ingot, ingot, E,
                E, E, E,
                E, E, E));

        ItemStack plate = of(ModItems.TITANIUM_PLATE.get());
        // Eight plates surround the Items entry in the centre cell.
        pages.add(craft("alloy_furnace", of(ModBlocks.ALLOY_FURNACE.get()),
                plate, plate, plate,
                plate, of(Items.f_41962_), plate,
                plate, plate, plate));

        // Shown as a row of stacks, not as a recipe grid.
        pages.add(items("alloying",
                of(ModItems.TITANIUM_INGOT.get()),
                of(Items.f_42451_),
                of(ModItems.ALLOY_INGOT.get()),
                of(ModItems.ALLOY_PLATE.get())));

        // Plates fill the four edge-centre cells around the middle item, and the corners stay
        // empty.
        pages.add(craft("servo", of(ModItems.SERVO_ACTUATOR.get()),
                E, plate, E,
                plate, of(Items.f_42451_), plate,
                E, plate, E));

        // Uses the same cross shape as the servo, made with alloy plates.
        ItemStack alloy = of(ModItems.ALLOY_PLATE.get());
        pages.add(craft("power_core", of(ModItems.POWER_CORE.get()),
                E, alloy, E,
                alloy, of(Items.f_42415_), alloy,
                E, alloy, E));

        pages.add(items("suit",
                of(ModItems.PILOT_HELMET.get()),
                of(ModItems.PILOT_CHESTPLATE.get()),
                of(ModItems.PILOT_LEGGINGS.get()),
                of(ModItems.PILOT_BOOTS.get())));

        // --- Mecha sections -----------------------------------------------------
        pages.add(items("sections",
                of(ModItems.MECHA_CHASSIS.get()),
                of(ModItems.MECHA_LEGS.get()),
                of(ModItems.MECHA_ARMS.get()),
                of(ModItems.MECHA_COCKPIT.get())));
        // Each chassis page lists the chassis first, followed by the parts shown with it.
        pages.add(items("longbow",
                of(ModItems.CHASSIS_LONGBOW.get()),
                of(ModItems.MECHA_LEGS.get()),
                of(ModItems.MECHA_COCKPIT.get())));
        pages.add(items("maw",
                of(ModItems.CHASSIS_MAW.get()),
                of(ModItems.MECHA_ARMS.get()),
                of(ModItems.MECHA_COCKPIT.get())));

        pages.add(items("skywarden",
                of(ModItems.CHASSIS_SKYWARDEN.get()),
                of(ModItems.MECHA_COCKPIT.get()),
                of(ModItems.POWER_CORE.get())));

        // --- The bay ------------------------------------------------------------
        pages.add(craft("bay_parts", of(ModBlocks.BAY_FRAME.get(), 6),
                ingot, ingot, ingot,
                ingot, E, ingot,
                ingot, ingot, ingot));
        // Built with GuidePage.authored directly, because none of the helpers produces a
        // BayDiagram illustration.
        pages.add(GuidePage.authored("bay_shape", new GuidePage.BayDiagram()));
        pages.add(items("forming",
                of(ModItems.WRENCH.get()),
                of(ModBlocks.BAY_CORE.get())));
        // These two pages are text only.
        pages.add(plain("assembling"));
        pages.add(plain("piloting"));

        // --- Systems ------------------------------------------------------------
        pages.add(items("hold",
                of(ModItems.BULLET_BELT.get()),
                of(ModItems.MISSILE.get()),
                of(ModItems.MODULE_SPEED.get())));
        pages.add(plain("water"));
        pages.add(items("power",
                of(ModBlocks.COAL_GENERATOR.get()),
                of(ModBlocks.SOLAR_PANEL.get())));
        pages.add(items("storage",
                of(ModBlocks.BATTERY.get()),
                of(ModBlocks.CABLE.get()),
                of(ModBlocks.CHARGING_PAD.get())));
        // An items page holding one stack.
        pages.add(items("creative_pad",
                of(ModBlocks.CREATIVE_CHARGING_PAD.get())));
        pages.add(items("modules",
                of(ModItems.MODULE_SPEED.get()),
                of(ModItems.MODULE_ARMOR.get()),
                of(ModItems.MODULE_JETPACK.get()),
                of(ModItems.MODULE_NIGHT_VISION.get()),
                of(ModItems.MODULE_CAPACITY.get())));
        pages.add(items("weapons",
                of(ModItems.BULLET_BELT.get()),
                of(ModItems.CANNON_SLUG.get()),
                of(ModItems.MISSILE.get()),
                of(ModItems.MORTAR_SHELL.get())));
        pages.add(items("refinement",
                of(ModBlocks.UPGRADE_BENCH.get()),
                of(ModItems.MECHA_LEGS.get()),
                of(ModItems.ALLOY_PLATE.get()),
                of(ModItems.POWER_CORE.get())));
        pages.add(items("hangars",
                of(ModItems.BLUEPRINT.get()),
                of(ModItems.DAMAGED_PART.get())));

        // --- Titans -------------------------------------------------------------
        pages.add(items("titans",
                of(ModItems.CHASSIS_COLOSSUS.get()),
                of(ModItems.CHASSIS_BULWARK.get()),
                of(ModItems.CHASSIS_REAVER.get())));
        pages.add(items("derelict",
                of(ModBlocks.TITAN_ALLOY_BLOCK.get()),
                of(ModItems.TITAN_SHARD.get()),
                of(ModItems.BLUEPRINT.get())));
        pages.add(items("titan_alloy",
                of(ModItems.TITAN_SHARD.get()),
                of(ModItems.TITAN_ALLOY_INGOT.get()),
                of(ModItems.TITAN_ALLOY_PLATE.get()),
                of(ModItems.TITAN_CORE.get())));
        // The counts of 64 show as stack sizes, unlike the single items on other pages.
        pages.add(items("gantry",
                of(ModBlocks.BAY_FRAME.get(), 64),
                of(ModBlocks.BAY_CASING.get(), 64),
                of(ModBlocks.BAY_CORE.get())));
        pages.add(items("crew",
                of(ModItems.TITAN_COCKPIT.get()),
                of(ModItems.TARGETING_MODULE.get())));
        pages.add(items("titan_flight",
                of(ModItems.MODULE_THRUSTER.get()),
                of(ModItems.TITAN_CORE.get())));
        pages.add(items("sword",
                of(ModItems.CHASSIS_COLOSSUS.get()),
                of(ModItems.TITAN_ARMS.get())));

        // A new ArrayList is returned on each call, so a caller can change its list without
        // affecting later calls.
        return pages;
    }
}
