/*
 * Plays three machines through their screens as a player would: placing or using the block, moving
 * stacks with pixel clicks, ticking the level, then reading both the server menu
 * (h.player.f_36096_) and the client menu for synced state. The helpers at the bottom aim clicks
 * at a 176 by 166 panel centred on the screen, and they search for items only from slot index 4
 * up, so each machine here must have four menu slots ahead of the player's. The bench test also
 * copies its block entity through a save tag to check that items, energy and progress survive.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.mm115926.vanguard.block.entity.AlloyFurnaceBlockEntity;
import com.mm115926.vanguard.block.entity.BatteryBlockEntity;
import com.mm115926.vanguard.block.entity.CoalGeneratorBlockEntity;
import com.mm115926.vanguard.block.entity.UpgradeBenchBlockEntity;
import com.mm115926.vanguard.client.screen.AlloyFurnaceScreen;
import com.mm115926.vanguard.client.screen.CoalGeneratorScreen;
import com.mm115926.vanguard.client.screen.UpgradeBenchScreen;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.menu.AlloyFurnaceMenu;
import com.mm115926.vanguard.menu.CoalGeneratorMenu;
import com.mm115926.vanguard.menu.UpgradeBenchMenu;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 6, 7 and 13 (alloy furnace, coal generator, upgrade bench) and job 23's machine save round trip. */
class MachinesTest {

    /**
     * Every machine sits here, beside the origin, inside the floor that Host can lay.
     */
    private static final BlockPos POS = new BlockPos(2, 0, 0);

    @Test
    void alloyFurnaceCooksTheFourPairsOnFuelAndDropsItsContents() {
        Host h = new Host().floor(2);
        // With the furnace's block item in slot 0, using the top of the block below POS places the
        // furnace at POS.
        h.player.m_150109_().m_6836_(0, new ItemStack(ModBlocks.ALLOY_FURNACE.get(), 1));
        h.use(POS.m_7495_());
        give(h, new ItemStack(Items.f_42416_, 1), new ItemStack(Items.f_42451_, 1), new ItemStack(Items.f_42413_, 2));
        h.use(POS);
        assertInstanceOf(AlloyFurnaceScreen.class, h.mc.f_91080_);
        // menu is the server player's menu, holding the slots; view is the client's menu, whose
        // isLit and progress values come from synced data.
        AbstractContainerMenu menu = h.player.f_36096_;
        AlloyFurnaceMenu view = (AlloyFurnaceMenu) h.mc.f_91074_.f_36096_;

        // Shift-clicks fill the inputs; the coal is picked up, refused by the output, put down in the fuel slot.
        // An unknown pair neither cooks nor burns fuel.
        shift(h, Items.f_42416_);
        shift(h, Items.f_42451_);
        click(h, slotOf(h, Items.f_42413_), false);
        click(h, 3, false);
        click(h, 2, false);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_150930_(Items.f_42416_));
        assertEquals(2, menu.f_38839_.get(2).m_7993_().m_41613_());
        // Twenty ticks with an unmatched pair: the furnace stays unlit and the fuel count stays at
        // 2.
        h.tick(20);
        assertFalse(view.isLit());
        assertEquals(2, menu.f_38839_.get(2).m_7993_().m_41613_());
        // Shift-clicking both inputs back empties them and returns the one f_42416_ to the
        // inventory.
        click(h, 0, true);
        click(h, 1, true);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        assertEquals(1, Host.carried(h.player, Items.f_42416_));

        // Each row is first input, second input, result. The second input is given only when the
        // player holds none, because one may be left over, such as the f_42416_ taken back out
        // above.
        Item[][] pairs = {
            {ModItems.TITAN_SHARD.get(), ModItems.ALLOY_INGOT.get(), ModItems.TITAN_ALLOY_INGOT.get()},
            {ModItems.ALLOY_INGOT.get(), Items.f_42416_, ModItems.ALLOY_PLATE.get()},
            {ModItems.DAMAGED_PART.get(), ModItems.TITANIUM_INGOT.get(), ModItems.SERVO_ACTUATOR.get()},
            {ModItems.TITANIUM_INGOT.get(), Items.f_42451_, ModItems.ALLOY_INGOT.get()},
        };
        for (Item[] pair : pairs) {
            give(h, new ItemStack(pair[0], 1));
            if (Host.carried(h.player, pair[1]) == 0) give(h, new ItemStack(pair[1], 1));
            shift(h, pair[0]);
            shift(h, pair[1]);
            // The first pair also checks timing, at 160 ticks per cook: after 80 ticks
            // progressScaled(24) reads 80 × 24 / 160 = 12, the output is still empty at tick 159,
            // and it fills on tick 160.
            if (pair == pairs[0]) {
                h.tick(80);
                assertTrue(view.isLit());
                assertEquals(12, view.progressScaled(24));
                h.tick(79);
                assertTrue(menu.f_38839_.get(3).m_7993_().m_41619_());
                h.tick(1);
            } else {
                h.tick(160);
            }
            ItemStack out = menu.f_38839_.get(3).m_7993_();
            assertTrue(out.m_150930_(pair[2]), "result of " + pair[0] + " + " + pair[1]);
            // ALLOY_PLATE comes out as two; every other result comes out as one.
            assertEquals(pair[2] == ModItems.ALLOY_PLATE.get() ? 2 : 1, out.m_41613_());
            assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_() && menu.f_38839_.get(1).m_7993_().m_41619_());
            click(h, 3, true);
            assertTrue(menu.f_38839_.get(3).m_7993_().m_41619_());
            assertTrue(Host.carried(h.player, pair[2]) > 0);
        }
        // After the four cooks, one of the two fuel items is left in the fuel slot.
        assertEquals(1, menu.f_38839_.get(2).m_7993_().m_41613_());
        assertTrue(drawn(h, 0, 0).contains("Alloy Furnace"));
        BlockPos second = new BlockPos(-3, 0, 0);
        // A second furnace is filled directly through its item handler, with a cookable pair and
        // f_42448_ as fuel, to check that one tick of burning leaves f_42446_ behind in the fuel
        // slot.
        h.place(second, ModBlocks.ALLOY_FURNACE);
        AlloyFurnaceBlockEntity furnace = (AlloyFurnaceBlockEntity) h.level.m_7702_(second);
        furnace.items().setStackInSlot(0, Host.stack(ModItems.TITANIUM_INGOT, 1));
        furnace.items().setStackInSlot(1, new ItemStack(Items.f_42451_, 1));
        furnace.items().setStackInSlot(2, new ItemStack(Items.f_42448_));
        h.tick(1);
        assertTrue(furnace.items().getStackInSlot(2).m_150930_(Items.f_42446_), "the lava bucket leaves its bucket");

        // Replacing the furnace with f_50016_ drops its contents; the one remaining fuel item is
        // counted as an item entity.
        h.level.m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
        assertEquals(1, h.dropped(Items.f_42413_));
    }

    @Test
    void coalGeneratorFillsItsBufferAndFeedsABatteryBesideIt() {
        Host h = new Host();
        h.place(POS, ModBlocks.COAL_GENERATOR);
        give(h, Host.stack(ModItems.TITANIUM_INGOT, 1), new ItemStack(Items.f_42413_, 2));
        h.use(POS);
        assertInstanceOf(CoalGeneratorScreen.class, h.mc.f_91080_);
        AbstractContainerMenu menu = h.player.f_36096_;
        CoalGeneratorMenu view = (CoalGeneratorMenu) h.mc.f_91074_.f_36096_;
        shift(h, ModItems.TITANIUM_INGOT.get());
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_(), "only fuel goes in");
        shift(h, Items.f_42413_);
        CoalGeneratorBlockEntity gen = (CoalGeneratorBlockEntity) h.level.m_7702_(POS);

        // Ten ticks in, the buffer holds 9 × 30 = 270 FE, that is 30 FE per tick over nine burning
        // ticks, and one fuel item has been taken from the stack.
        h.tick(10);
        assertTrue(view.isBurning());
        assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_());
        assertEquals(9 * 30, gen.getEnergyStored());
        // 1400 more ticks at 30 FE would pass 40 000 FE, so the buffer must be capped at 40 000.
        h.tick(1400);
        assertEquals(40_000, gen.getEnergyStored());

        // One tick after a battery is placed on the east side, 400 FE has moved into it: 40 000 −
        // 400 = 39 600 FE, and the client menu shows the same value.
        h.place(POS.m_142300_(Direction.EAST), ModBlocks.BATTERY);
        h.tick(1);
        BatteryBlockEntity battery = (BatteryBlockEntity) h.level.m_7702_(POS.m_142300_(Direction.EAST));
        assertEquals(400, battery.getEnergyStored());
        assertEquals(39_600, gen.getEnergyStored());
        assertEquals(39_600, view.energyStored());
        assertTrue(overGauge(h).contains("39600 / 40000 FE"));
        assertFalse(drawn(h, 0, 0).contains("40000 FE"), "the reading shows only over the gauge");

        h.level.m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
        assertEquals(1, h.dropped(Items.f_42413_));

        // A fresh generator at the same spot starts empty; its fuel handler is filled directly.
        h.place(POS, ModBlocks.COAL_GENERATOR);
        gen = (CoalGeneratorBlockEntity) h.level.m_7702_(POS);
        gen.fuel().insertItem(0, new ItemStack(Items.f_42448_), false);
        h.tick(1);
        assertTrue(gen.fuel().getStackInSlot(0).m_150930_(Items.f_42446_), "the lava bucket leaves its bucket");
    }

    @Test
    void upgradeBenchRaisesAPartWithPlatesCoresAndEnergyAndWaitsForThem() {
        Host h = new Host();
        h.place(POS, ModBlocks.UPGRADE_BENCH);
        BlockPos cell = POS.m_142300_(Direction.EAST);
        h.place(cell, ModBlocks.BATTERY);
        give(h, Host.stack(ModItems.MECHA_LEGS, 1), Host.stack(ModItems.ALLOY_PLATE, 7), Host.stack(ModItems.POWER_CORE, 2));
        h.use(POS);
        assertInstanceOf(UpgradeBenchScreen.class, h.mc.f_91080_);
        AbstractContainerMenu menu = h.player.f_36096_;
        UpgradeBenchMenu view = (UpgradeBenchMenu) h.mc.f_91074_.f_36096_;
        // rows holds the vertical position of each drawn string, in the same order as text, so a
        // string's index in text finds its row.
        List<String> text = h.drawn(0, 0);
        List<Float> rows = h.mc.f_91062_.rows;
        assertTrue(Math.abs(rows.get(text.indexOf("Insert a part to upgrade")) - rows.get(text.indexOf("Inventory"))) >= 9,
                "the cost line clears the inventory label");
        shift(h, ModItems.MECHA_LEGS.get());
        shift(h, ModItems.ALLOY_PLATE.get());
        shift(h, ModItems.POWER_CORE.get());
        // All 7 plates and both cores went into slots 1 and 2.
        assertEquals(7, menu.f_38839_.get(1).m_7993_().m_41613_());
        assertEquals(2, menu.f_38839_.get(2).m_7993_().m_41613_());
        h.tick(1);
        // An untiered part costs 8 plates, 1 core and 40 000 FE; with 7 plates no progress is
        // made.
        assertTrue(drawn(h, 0, 0).contains("Needs 8 plates, 1 cores, 40000 FE"));

        h.tick(20);
        assertEquals(0, view.progressScaled(200), "seven plates are not enough");
        // Three more plates make 10, which is enough, but the battery is still empty, so progress
        // stays at 0.
        give(h, Host.stack(ModItems.ALLOY_PLATE, 3));
        shift(h, ModItems.ALLOY_PLATE.get());
        h.tick(20);
        assertEquals(0, view.progressScaled(200), "no energy: it waits");

        // 20 000 FE is half the 40 000 FE cost; 100 ticks bring progress to 99 of 200, and it
        // stops at 100 once that energy is spent.
        h.charge(cell, 20_000);
        h.tick(100);
        assertEquals(99, view.progressScaled(200));
        // Job 23: the bench keeps its items, energy and progress through save and load.
        UpgradeBenchBlockEntity bench = (UpgradeBenchBlockEntity) h.level.m_7702_(POS);
        // The copy is built at another position from the same block state and loaded only from
        // bench.m_187482_(), so whatever matches came through the saved tag.
        UpgradeBenchBlockEntity copy = new UpgradeBenchBlockEntity(new BlockPos(9, 0, 9), bench.m_58900_());
        copy.m_142466_(bench.m_187482_());
        assertTrue(copy.getEnergyStored() > 0);
        assertEquals(bench.getEnergyStored(), copy.getEnergyStored());
        assertEquals(99, copy.data().m_6413_(0));
        assertTrue(copy.items().getStackInSlot(0).m_150930_(ModItems.MECHA_LEGS.get()));
        assertEquals(10, copy.items().getStackInSlot(1).m_41613_());

        h.tick(30);
        assertEquals(100, view.progressScaled(200), "out of energy half-way: it waits and keeps its progress");
        assertEquals(0, view.energyStored());
        assertTrue(overGauge(h).contains("0 / 250000 FE"));
        // 30 000 more FE covers the remaining 20 000, leaving 20 000 + 30 000 − 40 000 = 10 000 FE
        // between bench and battery; the result appears on the tick after the hundredth.
        h.charge(cell, 30_000);
        h.tick(100);
        assertTrue(menu.f_38839_.get(3).m_7993_().m_41619_());
        h.tick(1);
        assertEquals(10_000, bench.getEnergyStored() + h.energy(cell).getEnergyStored(), "tier 1 costs 40000 FE");
        ItemStack out = menu.f_38839_.get(3).m_7993_();
        assertTrue(out.m_150930_(ModItems.MECHA_LEGS.get()));
        // The legs come out at tier 1; slot 1 keeps 10 − 8 = 2 plates and slot 2 keeps 2 − 1 = 1
        // core.
        assertEquals(1, PartItem.tierOf(out));
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        assertEquals(2, menu.f_38839_.get(1).m_7993_().m_41613_());
        assertEquals(1, menu.f_38839_.get(2).m_7993_().m_41613_());
        assertTrue(drawn(h, 0, 0).contains("Insert a part to upgrade"));

        // Taking the legs out and putting them back prices the next tier at 16 plates, 2 cores and
        // 160 000 FE: twice the plates and cores and four times the energy of tier 1.
        click(h, 3, true);
        shift(h, ModItems.MECHA_LEGS.get());
        h.tick(1);
        assertTrue(drawn(h, 0, 0).contains("Needs 16 plates, 2 cores, 160000 FE"));
    }

    private static void give(Host h, ItemStack... stacks) {
        // Stacks go straight into the server player's inventory, not through the screen; shift and
        // slotOf then find them among the open menu's player slots.
        for (ItemStack stack : stacks) {
            h.player.m_150109_().m_36054_(stack);
        }
    }

    /** Shift-clicks, in the screen, the first stack of the item in the player's part of the open menu. */
    private static void shift(Host h, Item item) {
        click(h, slotOf(h, item), true);
    }

    /** The menu slot of the first stack of the item in the player's part of the open menu. */
    private static int slotOf(Host h, Item item) {
        AbstractContainerMenu menu = h.player.f_36096_;
        // Slots 0 to 3 belong to the machine, so the search starts at 4; fail throws, so its
        // return value is never used.
        for (int i = 4; i < menu.f_38839_.size(); i++) {
            if (menu.f_38839_.get(i).m_7993_().m_150930_(item)) return i;
        }
        return fail("no " + item + " in the inventory");
    }

    /** A left click on the slot in the open screen (176 x 166, centred), with the shift key held or not. */
    private static void click(Host h, int index, boolean shift) {
        // The slot position is read from the client menu. The panel's top left is ((width − 176) /
        // 2, (height − 166) / 2) and +8 reaches the middle of a 16-pixel slot; for a 320 by 240
        // screen the panel starts at (72, 37).
        Slot slot = h.mc.f_91074_.f_36096_.f_38839_.get(index);
        h.mc.f_91066_.f_92090_.m_7249_(shift);
        h.mc.f_91080_.m_6375_((h.mc.f_91080_.f_96543_ - 176) / 2 + slot.f_40220_ + 8,
                (h.mc.f_91080_.f_96544_ - 166) / 2 + slot.f_40221_ + 8, 0);
        // Releasing the key right after the click keeps its state from reaching later clicks and
        // ticks.
        h.mc.f_91066_.f_92090_.m_7249_(false);
    }

    private static String drawn(Host h, int mouseX, int mouseY) {
        // Joining the strings with newlines lets contains match a whole line or part of one.
        return String.join("\n", h.drawn(mouseX, mouseY));
    }

    /** The screen drawn with the mouse over its energy gauge (panel x 152-166, y 16-70). */
    private static String overGauge(Host h) {
        // The point x 159, y 40 lies inside the gauge, between x 152 and 166 and y 16 and 70.
        return drawn(h, (h.mc.f_91080_.f_96543_ - 176) / 2 + 159, (h.mc.f_91080_.f_96544_ - 166) / 2 + 40);
    }
}
