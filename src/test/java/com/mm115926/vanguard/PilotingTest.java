/*
 * Drives a mecha through a Host with client keys and checks what the server side does with them:
 * turning and moving, what that costs in energy, jumping, thruster flight, the hold menu and where
 * its slots send items, dismounting, and the timed recover key. Each test builds a fresh Host, so
 * no state carries over between tests. Keys are set held or released on their KeyMapping and only
 * act once the Host ticks. The helpers keep keys held across a window of ticks and report the
 * energy spent while they were held.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.client.MechaHud;
import com.mm115926.vanguard.client.ModKeys;
import com.mm115926.vanguard.client.screen.MechaScreen;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.menu.MechaMenu;
import com.mm115926.vanguard.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 15, 16, 18, 20 and 21: piloting, flight, the hold, dismount and recovery from the client's keys. */
class PilotingTest {

    @Test
    void movementKeysTurnAndDriveTheMechaOnItsEnergy() {
        Host h = new Host();
        MechaEntity m = h.board(MechaVariant.VANGUARD);
        // With no keys held the mecha still spends 1 FE a tick as upkeep.
        assertEquals(1, drained(h, m, 1, List.of()));
        // Sets the client pilot's facing to 90, the heading the mecha turns toward below.
        h.mc.f_91074_.m_146922_(90);
        KeyMapping forward = h.mc.f_91066_.f_92085_;
        double x = m.m_20185_();
        // Forward alone costs 4 FE a tick, so five counted ticks spend 20.
        assertEquals(4 * 5, drained(h, m, 5, List.of(forward)));
        // In drained the key stays held for the first tick plus the five counted ticks, six in
        // all. At six degrees a tick the body has turned 36 degrees and has not yet reached 90.
        assertEquals(6 * 6, m.m_146908_(), 0.01, "six degrees a tick toward the pilot's facing");
        assertTrue(m.m_20185_() < x - 0.5, "travels along its facing");
        // Adding the second key raises the cost to 9 FE a tick, 27 over three ticks.
        assertEquals(9 * 3, drained(h, m, 3, List.of(forward, h.mc.f_91066_.f_92091_)));
        // One jump tick costs 600 FE on top of the 1 FE upkeep.
        assertEquals(600 + 1, drained(h, m, 1, List.of(h.mc.f_91066_.f_92089_)));
        assertTrue(m.m_20184_().f_82480_ > 0, "jumps");
        h.tick(30);

        // Puts a block at the block position of the pilot's eye, so the seated pilot's head is
        // inside it.
        var eye = h.player.m_146892_();
        h.level.m_7731_(new BlockPos(Mth.m_14107_(eye.f_82479_), Mth.m_14107_(eye.f_82480_), Mth.m_14107_(eye.f_82481_)),
                Blocks.f_50652_.m_49966_(), 3);
        float health = h.player.m_21223_();
        // Hull is set to 100 so the HUD line below can be matched exactly against the maximum of
        // 157.
        m.m_21153_(100);
        h.tick(1);
        assertEquals(health, h.player.m_21223_(), "no in-wall damage for the pilot");
        // Renders the panel on a 427 by 240 screen. The client's font records each string drawn,
        // so the assertions can search them.
        MechaHud.PANEL.render(null, new PoseStack(), 0, 427, 240);
        assertTrue(h.mc.f_91062_.drawn.contains(m.getEnergy() + " / 200000 FE"), h.mc.f_91062_.drawn.toString());
        assertTrue(h.mc.f_91062_.drawn.contains("Hull 100 / 157"), h.mc.f_91062_.drawn.toString());

        // Leaves 3 FE. Five forward ticks at 4 FE would need 20, so the store runs dry part way
        // and ends at zero.
        m.drain(m.getEnergy() - 3);
        drained(h, m, 5, List.of(forward));
        assertEquals(0, m.getEnergy(), "the upkeep takes the last few FE");
        x = m.m_20185_();
        assertEquals(0, drained(h, m, 5, List.of(forward)));
        assertEquals(x, m.m_20185_(), 1e-3, "no energy, no movement");
    }

    @Test
    void doubleTapJumpLightsTheThrusters() {
        Host h = new Host();
        MechaEntity m = h.board(MechaVariant.VANGUARD);
        KeyMapping jump = h.mc.f_91066_.f_92089_;
        doubleTap(h, jump);
        // A double tap on jump does nothing without the thruster module.
        assertFalse(m.flightActive(), "no thruster module, no flight");
        h.tick(40);

        m.installModule(ModuleItem.Kind.THRUSTER);
        doubleTap(h, jump);
        assertTrue(m.flightActive());
        assertEquals("Thrusters on", Host.lastMessage(h.player));
        double y = m.m_20186_();
        // Ten held jump ticks lift the mecha more than two blocks.
        hold(h, 10, jump);
        assertTrue(m.m_20186_() > y + 2, "climbs on jump");
        // Holding descend for 60 ticks brings it down, and touching ground turns flight off by
        // itself.
        hold(h, 60, ModKeys.DESCEND);
        assertTrue(m.m_20096_());
        assertFalse(m.flightActive(), "cut on landing");
        // Relights flight, then leaves only 5 FE, so the climb empties the store within the
        // ten-tick hold.
        doubleTap(h, jump);
        m.drain(m.getEnergy() - 5);
        hold(h, 10, jump);
        assertFalse(m.flightActive(), "cut when empty");

        // A separate Host: the Skywarden climbs on held jump with no module and no double tap.
        Host s = new Host();
        MechaEntity sky = s.board(MechaVariant.SKYWARDEN);
        y = sky.m_20186_();
        hold(s, 10, s.mc.f_91066_.f_92089_);
        assertTrue(sky.m_20186_() > y + 2, "the Skywarden flies without a module");
    }

    @Test
    void theHoldKeyOpensTheHoldAndItsSlotsSortItems() {
        Host h = new Host();
        MechaEntity m = h.board(MechaVariant.COLOSSUS);
        // One press both sets the player's open menu and the client's screen.
        h.press(ModKeys.MECHA_INVENTORY);
        MechaMenu menu = assertInstanceOf(MechaMenu.class, h.player.f_36096_);
        MechaScreen screen = assertInstanceOf(MechaScreen.class, h.mc.f_91080_);
        // 80 slots in menu order: 12 leading slots, 5 module slots (entity slots 12 to 16), 27
        // visible cargo slots in three rows of nine, then the player's 36.
        assertEquals(12 + 5 + 27 + 36, menu.f_38839_.size());
        // Slot 0 accepts missiles but refuses a titanium ingot, so it filters by item.
        assertTrue(menu.f_38839_.get(0).m_5857_(Host.stack(ModItems.MISSILE, 1)));
        assertFalse(menu.f_38839_.get(0).m_5857_(Host.stack(ModItems.TITANIUM_INGOT, 1)));

        var inv = h.player.m_150109_();
        // Stacks put in player slots 9 to 12 are the ones the loop below moves from the menu's
        // first four player slots.
        inv.m_6836_(9, Host.stack(ModItems.MISSILE, 5));
        inv.m_6836_(10, Host.stack(ModItems.MODULE_CAPACITY, 1));
        inv.m_6836_(11, Host.stack(ModItems.MODULE_SPEED, 1));
        inv.m_6836_(12, Host.stack(ModItems.TITANIUM_INGOT, 64));
        // Fills all 54 cargo slots except index 40 with full plate stacks. The ingots then have a
        // single free cargo slot, entity slot 57, which lies past the 27 cargo slots the menu
        // shows.
        for (int i = 0; i < 54; i++) {
            if (i != 40) {
                m.inventory().setStackInSlot(17 + i, Host.stack(ModItems.TITANIUM_PLATE, 64));
            }
        }
        int first = 12 + 5 + 27;
        for (int i = 0; i < 4; i++) {
            // Each transfer routes by item: the missiles go to slot 0, the modules to module slots
            // 12 and 13 in turn, and the ingots to the only free cargo slot.
            menu.m_7648_(h.player, first + i);
        }
        assertEquals(5, m.inventory().getStackInSlot(0).m_41613_());
        assertSame(ModItems.MODULE_CAPACITY.get(), m.inventory().getStackInSlot(12).m_41720_());
        assertSame(ModItems.MODULE_SPEED.get(), m.inventory().getStackInSlot(13).m_41720_());
        assertEquals(64, m.inventory().getStackInSlot(17 + 40).m_41613_(), "cargo beyond the visible rows");
        // With the capacity module now installed, the Colossus holds 4,800,000 FE.
        assertEquals(3 * 1_600_000, m.getCapacity());

        // One notch of scroll moves the cargo view down one row. Menu slot 17, the first visible
        // cargo slot, then shows entity slot 26.
        screen.m_6050_(0, 0, -1);
        assertTrue(h.drawn(0, 0).contains("Cargo (rows 2-4 of 6)"), h.mc.f_91062_.drawn.toString());
        assertEquals(1, menu.scrollRow());
        assertSame(m.inventory().getStackInSlot(17 + 9), menu.f_38839_.get(17).m_7993_());

        m.installModule(ModuleItem.Kind.ARMOR);
        // The module's effect is checked after a tick.
        h.tick(1);
        // With the modules now installed, movement speed reads 1.45 times the base attribute.
        assertEquals(m.m_21133_(Attributes.f_22279_) * 1.45, m.m_6113_(), 1e-4);
        float hull = m.m_21223_();
        // Armor cuts the 10 damage to 7.
        m.m_6469_(DamageSource.f_19315_, 10);
        assertEquals(hull - 7, m.m_21223_(), 1e-4);
    }

    @Test
    void theDismountKeyPutsThePilotOnTheGroundBeside() {
        Host h = new Host();
        MechaEntity m = h.board(MechaVariant.VANGUARD);
        h.press(ModKeys.DISMOUNT);
        h.tick(1);
        assertNull(h.player.m_20202_());
        assertNull(h.mc.f_91074_.m_20202_());
        // The pilot lands at ground level 0, two blocks sideways from the mecha's centre.
        assertEquals(0, h.player.m_20186_(), 1e-9);
        assertEquals(2, Math.hypot(h.player.m_20185_() - m.m_20185_(), h.player.m_20189_() - m.m_20189_()), 1e-6);

        // Remembers where the first dismount put the pilot, then fills that column from y 0 to 3,
        // so the same spot is blocked next time.
        BlockPos flank = h.player.m_142538_();
        h.use(m);
        h.tick(2);
        for (int y = 0; y < 4; y++) {
            h.level.m_7731_(new BlockPos(flank.m_123341_(), y, flank.m_123343_()), Blocks.f_50652_.m_49966_(), 3);
        }
        h.press(ModKeys.DISMOUNT);
        h.tick(1);
        BlockPos feet = h.player.m_142538_();
        // Both the feet block and the block above it must be empty, so the dismount has chosen
        // another spot.
        assertTrue(h.level.m_8055_(feet).m_60795_() && h.level.m_8055_(feet.m_7494_()).m_60795_(), "not put into a wall");
    }

    @Test
    void holdingRecoverBreaksTheMechaDown() {
        Host h = new Host();
        MechaEntity m = h.board(MechaVariant.VANGUARD);
        // A plate in the first cargo slot must come back among the drops.
        m.inventory().setStackInSlot(17, Host.stack(ModItems.TITANIUM_PLATE, 7));
        // A ten-tick hold only shows the time left and leaves the mecha standing.
        hold(h, 10, ModKeys.RECOVER);
        assertEquals("Hold to recover the mecha: 1 s", Host.lastMessage(h.mc.f_91074_));
        assertTrue(m.m_6084_(), "a short hold does nothing");
        // A 30-tick hold is enough: the mecha is gone and the pilot is off. The drops are the four
        // part items followed by the plate from the hold.
        hold(h, 30, ModKeys.RECOVER);
        assertFalse(m.m_6084_());
        assertNull(h.player.m_20202_());
        assertEquals(List.of(ModItems.MECHA_CHASSIS.get(), ModItems.MECHA_LEGS.get(), ModItems.MECHA_ARMS.get(),
                ModItems.MECHA_COCKPIT.get(), ModItems.TITANIUM_PLATE.get()), h.drops());
    }

    /** The energy the mecha used over the ticks with the keys held (the server acts on the client's last tick). */
    private static int drained(Host h, MechaEntity m, int ticks, List<KeyMapping> keys) {
        keys.forEach(k -> k.m_7249_(true));
        h.tick(1);
        int before = m.getEnergy();
        // With ticks at 5 the keys stay held for six ticks, but only the five between the two
        // readings are counted.
        h.tick(ticks);
        int after = m.getEnergy();
        // Releasing and ticking once more lets the key-up reach the server, so the next call
        // starts with nothing held.
        keys.forEach(k -> k.m_7249_(false));
        h.tick(1);
        return before - after;
    }

    /**
     * The trailing tick lets the release reach the server before the caller's next step.
     */
    private static void hold(Host h, int ticks, KeyMapping key) {
        key.m_7249_(true);
        h.tick(ticks);
        key.m_7249_(false);
        h.tick(1);
    }

    /**
     * Two presses one client tick apart. The second press is handled on the caller's next tick.
     */
    private static void doubleTap(Host h, KeyMapping key) {
        h.press(key);
        h.tick(1);
        h.press(key);
    }
}
