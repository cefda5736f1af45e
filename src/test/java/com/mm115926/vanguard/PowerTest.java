/*
 * Places power blocks in a Host world and checks how energy is made, stored, spread and delivered.
 * It covers solar output against time of day, weather and cover, batteries levelling with each
 * other, cables linking energy blocks and carrying a generator's output, and charging pads feeding
 * only mechas in reach. Several tests add up stored energy across every block and mecha involved,
 * so that no FE is created or lost in transfer. The helpers open a block's screen with the use
 * action and measure one tick of stored gain.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.block.CableBlock;
import com.mm115926.vanguard.block.entity.CoalGeneratorBlockEntity;
import com.mm115926.vanguard.block.entity.EnergyReadout;
import com.mm115926.vanguard.client.screen.EnergyScreen;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 8 to 12: solar panel, battery bank, cable, charging pad and creative charging pad. */
class PowerTest {

    /**
     * Two blocks east of the origin; most placements are made relative to it.
     */
    private static final BlockPos POS = new BlockPos(2, 0, 0);

    @Test
    void solarPanelFollowsDaylightWeatherAndSkyAndPushesTwoHundred() {
        Host h = new Host();
        h.place(POS, ModBlocks.SOLAR_PANEL);
        open(h, POS);
        assertInstanceOf(EnergyScreen.class, h.mc.f_91080_);
        // After placing and opening, the panel holds 16 FE and its screen shows 8 FE a tick.
        assertEquals(16, h.energy(POS).getEnergyStored());
        assertTrue(drawn(h).contains("Rate: 8 FE/t"));

        // Each of the two weather levels at 1.0 cuts output to 2 FE a tick; each is set back to 0
        // before the next check.
        h.level.m_46734_(1.0F);
        assertEquals(2, gain(h, POS));
        assertTrue(drawn(h).contains("Rate: 2 FE/t"));
        h.level.m_46734_(0.0F);
        h.level.m_46707_(1.0F);
        assertEquals(2, gain(h, POS));
        h.level.m_46707_(0.0F);
        // At day time 14,000 the panel makes nothing; 1,000 is daylight again.
        h.level.setDayTime(14_000);
        assertEquals(0, gain(h, POS));
        assertTrue(drawn(h).contains("Rate: 0 FE/t"));
        h.level.setDayTime(1_000);
        // A block three above the panel covers it and stops output. Replacing it restores the full
        // 8.
        h.level.m_7731_(new BlockPos(2, 3, 0), Blocks.f_50652_.m_49966_(), 3);
        assertEquals(0, gain(h, POS), "covered");
        h.level.m_7731_(new BlockPos(2, 3, 0), Blocks.f_50016_.m_49966_(), 3);
        assertEquals(8, gain(h, POS));

        // Forty more ticks at 8 FE leave the panel holding well over 200 FE. The single tick below
        // therefore shows the transfer is capped at 200, not limited by supply.
        h.tick(40);
        BlockPos cell = POS.m_142300_(Direction.EAST);
        h.place(cell, ModBlocks.BATTERY);
        h.tick(1);
        assertEquals(200, h.energy(cell).getEnergyStored());
    }

    @Test
    void batteriesFaceToFaceLevelOutShowTheBankAndFeedAReceiver() {
        Host h = new Host();
        // Three batteries in a row going east, touching face to face.
        BlockPos[] cells = {POS, POS.m_142300_(Direction.EAST), POS.m_142300_(Direction.EAST).m_142300_(Direction.EAST)};
        for (BlockPos cell : cells) {
            h.place(cell, ModBlocks.BATTERY);
        }
        h.charge(cells[0], 30_000);
        // Clears the save flags so the check after one tick sees only what the levelling marked.
        for (BlockPos cell : cells) {
            h.level.m_7702_(cell).unsaved = false;
        }
        h.tick(1);
        assertTrue(h.level.m_7702_(cells[0]).unsaved && h.level.m_7702_(cells[1]).unsaved, "levelling out is saved");
        h.tick(49);
        for (BlockPos cell : cells) {
            // 30,000 spread over three cells gives 10,000 each, with 2 FE allowed for rounding.
            assertEquals(10_000, h.energy(cell).getEnergyStored(), 2, "the bank levels out");
        }
        open(h, cells[1]);
        String text = drawn(h);
        // One cell's screen reports the whole bank: three cells of 60,000 make 180,000.
        assertTrue(text.contains("30000 / 180000 FE") && text.contains("Cells: 3"), text);

        // An upgrade bench east of the last cell draws from the bank, and bank plus bench still
        // add up to 30,000.
        BlockPos sink = cells[2].m_142300_(Direction.EAST);
        h.place(sink, ModBlocks.UPGRADE_BENCH);
        h.tick(10);
        int fed = h.energy(sink).getEnergyStored();
        assertTrue(fed > 0);
        int bank = 0;
        for (BlockPos cell : cells) {
            bank += h.energy(cell).getEnergyStored();
        }
        assertEquals(30_000, bank + fed);
        assertTrue(drawn(h).contains(bank + " / 180000 FE"));
    }

    @Test
    void cablesJoinCablesAndEnergyBlocksAndCarryAGeneratorToAMachine() {
        // Using the tops of the floor blocks at x 3 to 5 lays three cables at y 0, between the
        // generator at x 2 and the bench at x 6. The furnace sits beside the middle cable at z 1.
        Host h = new Host().floor(6);
        h.place(POS, ModBlocks.COAL_GENERATOR);
        h.place(new BlockPos(4, 0, 1), ModBlocks.ALLOY_FURNACE);
        h.player.m_150109_().m_6836_(0, new ItemStack(ModBlocks.CABLE.get(), 3));
        for (int x = 3; x <= 5; x++) {
            h.use(new BlockPos(x, -1, 0));
        }
        assertTrue(h.player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        BlockPos sink = new BlockPos(6, 0, 0);
        h.place(sink, ModBlocks.UPGRADE_BENCH);

        BlockState first = h.level.m_8055_(new BlockPos(3, 0, 0));
        // The first cable links west to the generator and east to the next cable, and to nothing
        // else.
        assertTrue(first.m_61143_(CableBlock.WEST) && first.m_61143_(CableBlock.EAST));
        assertFalse(first.m_61143_(CableBlock.NORTH) || first.m_61143_(CableBlock.UP));
        assertFalse(h.level.m_8055_(new BlockPos(4, 0, 0)).m_61143_(CableBlock.SOUTH), "the furnace has no energy");
        assertTrue(h.level.m_8055_(new BlockPos(5, 0, 0)).m_61143_(CableBlock.EAST));
        // Starting the minimum at 1 and the maxima at 0 lets the first box set them. The union of
        // boxes spans the full width in x, while z stops at 11/16 because no arm is linked north
        // or south.
        double minX = 1, maxX = 0, maxZ = 0;
        for (AABB box : first.m_60734_().m_5940_(first, h.level, new BlockPos(3, 0, 0), null).m_83299_()) {
            minX = Math.min(minX, box.f_82288_);
            maxX = Math.max(maxX, box.f_82291_);
            maxZ = Math.max(maxZ, box.f_82293_);
        }
        assertEquals(0.0, minX);
        assertEquals(1.0, maxX);
        assertEquals(11 / 16.0, maxZ);

        ((CoalGeneratorBlockEntity) h.level.m_7702_(POS)).fuel().insertItem(0, new ItemStack(Items.f_42413_, 1), false);
        h.tick(100);
        int fed = h.energy(sink).getEnergyStored();
        assertTrue(fed > 0);
        int inLine = 0;
        for (int x = 2; x <= 5; x++) {
            inLine += h.energy(new BlockPos(x, 0, 0)).getEnergyStored();
        }
        assertEquals(99 * 30, inLine + fed, "nothing is lost on the way");

        // Replacing the middle cable drops the first cable's east link at once, with no tick
        // needed.
        h.level.m_7731_(new BlockPos(4, 0, 0), Blocks.f_50016_.m_49966_(), 3);
        assertFalse(h.level.m_8055_(new BlockPos(3, 0, 0)).m_61143_(CableBlock.EAST));
    }

    @Test
    void chargingPadSharesItsNeighboursEnergyWithMechasInRangeOnly() {
        Host h = new Host().floor(8);
        BlockPos pad = new BlockPos(0, 0, 0);
        h.place(pad, ModBlocks.CHARGING_PAD);
        BlockPos cell = pad.m_142300_(Direction.NORTH);
        h.place(cell, ModBlocks.BATTERY);
        h.charge(cell, 60_000);
        // This block gives the high mecha a footing five blocks above the floor.
        h.level.m_7731_(new BlockPos(0, 4, 3), Blocks.f_50652_.m_49966_(), 3);
        // East and west stand two blocks from the pad's centre, far stands five blocks away and
        // high five blocks up; only east and west are in reach.
        MechaEntity east = h.mecha(MechaVariant.VANGUARD, 2.5, 0, 0.5);
        MechaEntity west = h.mecha(MechaVariant.VANGUARD, -1.5, 0, 0.5);
        MechaEntity far = h.mecha(MechaVariant.VANGUARD, 5.5, 0, 0.5);
        MechaEntity high = h.mecha(MechaVariant.VANGUARD, 0.5, 5, 3.5);

        h.tick(10);
        assertEquals(9_000, east.getEnergy());
        assertEquals(9_000, west.getEnergy());
        assertEquals(0, far.getEnergy());
        assertEquals(0, high.getEnergy());
        // The 18,000 FE the two mechas hold all came out of the battery and the pad.
        assertEquals(60_000, h.energy(cell).getEnergyStored() + h.energy(pad).getEnergyStored() + 18_000);

        open(h, pad);
        assertTrue(drawn(h).contains("Charge rate: 2000 FE/t"));

        // A second pad six blocks north, with a cable and then a bench to its east.
        BlockPos other = new BlockPos(0, 0, -6);
        h.place(other, ModBlocks.CHARGING_PAD);
        h.place(other.m_142300_(Direction.EAST), ModBlocks.CABLE);
        h.place(other.m_142300_(Direction.EAST).m_142300_(Direction.EAST), ModBlocks.UPGRADE_BENCH);
        h.charge(other, 10_000);
        h.tick(5);
        assertEquals(10_000, h.energy(other).getEnergyStored(), "a cable does not drain the pad");
    }

    @Test
    void creativePadChargesAMechaWithNothingConnected() {
        Host h = new Host().floor(4);
        BlockPos pad = new BlockPos(0, 0, 0);
        h.place(pad, ModBlocks.CREATIVE_CHARGING_PAD);
        MechaEntity mecha = h.mecha(MechaVariant.VANGUARD, 2.5, 0, 0.5);
        open(h, pad);
        // The creative pad's menu reports the creative readout kind.
        assertEquals(EnergyReadout.Kind.CREATIVE, ((EnergyMenu) h.mc.f_91074_.f_36096_).kind());
        h.tick(3);
        // Nothing is connected to the pad, yet the mecha is charged.
        assertEquals(10_000, mecha.getEnergy());
        assertTrue(drawn(h).contains("Charge rate: 2000 FE/t"));
    }

    /** The player's use key on the block. */
    private static void open(Host h, BlockPos pos) {
        h.use(pos);
        h.tick(1);
    }

    private static String drawn(Host h) {
        return String.join("\n", h.drawn(0, 0));
    }

    private static int gain(Host h, BlockPos pos) {
        // Stored energy after one tick minus before. It is negative if the block gave away more
        // than it made.
        int before = h.energy(pos).getEnergyStored();
        h.tick(1);
        return h.energy(pos).getEnergyStored() - before;
    }
}
