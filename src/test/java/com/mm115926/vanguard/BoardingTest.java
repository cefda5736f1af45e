/*
 * Tests what the use key does on a placed mecha in a Host world. It covers boarding and claiming,
 * a titan's second seat, sneak-use opening the hold, dye repainting, the hold's settings screen
 * and wrench recovery. Each test spawns the mecha through the Host and acts through the shared use
 * helper, which holds sneak on the client or not. It then checks the server entity, the client's
 * copy, the player's last message or what dropped.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.client.screen.MechaScreen;
import com.mm115926.vanguard.client.screen.MechaSettingsScreen;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaEntity.Setting;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.menu.MechaMenu;
import com.mm115926.vanguard.registry.ModItems;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 14, 19 and 21 (wrench): boarding and seats, the settings screen, recovering with the wrench. */
class BoardingTest {

    @Test
    void aSuitedPlayerBoardsAnUnclaimedMechaAndClaimsIt() {
        Host h = new Host().floor(4);
        MechaEntity m = h.mecha(MechaVariant.VANGUARD, 2, 0, 0);
        // An unsuited player gets the suit message and stays on foot.
        use(h, m, false);
        assertEquals("You need the full pilot suit", Host.lastMessage(h.player));
        Host.suit(h.player);
        m.setOwnerId(UUID.randomUUID());
        use(h, m, false);
        assertEquals("This mecha is not yours", Host.lastMessage(h.player));
        assertNull(h.player.m_20202_());

        // A null owner makes the mecha unclaimed again. Boarding it then records this player's
        // UUID as the owner.
        m.setOwnerId(null);
        use(h, m, false);
        assertSame(m, h.player.m_20202_());
        assertEquals(Optional.of(h.player.m_142081_()), m.getOwnerId());
        // The client's copy of the mecha must be the client player's vehicle, which shows that
        // boarding reached the client.
        assertSame(h.mc.f_91073_.m_6815_(m.m_142049_()), h.mc.f_91074_.m_20202_());
    }

    @Test
    void aTitansSecondSeatFollowsItsSettings() {
        Host h = new Host().floor(6);
        MechaEntity m = h.mecha(MechaVariant.COLOSSUS, 2, 0, 0);
        // A second player claims the titan by boarding it first, so h.player comes in as a
        // stranger.
        ServerPlayer owner = new ServerPlayer(h.level, UUID.randomUUID(), "Owner");
        h.level.m_7967_(owner);
        Host.suit(owner);
        owner.m_36157_(m, InteractionHand.MAIN_HAND);
        assertSame(owner, m.getControllingPassenger());

        // After one toggle, PASSENGER_ANYONE is off and a non-owner is refused; after toggling it
        // back, they may board.
        m.toggleSetting(Setting.PASSENGER_ANYONE);
        use(h, m, false);
        assertEquals("The second seat is closed", Host.lastMessage(h.player));
        m.toggleSetting(Setting.PASSENGER_ANYONE);
        // With ALLOW_PASSENGER off, the player is not seated.
        m.toggleSetting(Setting.ALLOW_PASSENGER);
        use(h, m, false);
        assertNull(h.player.m_20202_());
        m.toggleSetting(Setting.ALLOW_PASSENGER);
        use(h, m, false);
        assertSame(m, h.player.m_20202_());
        assertTrue(m.isGunner(h.player), "seated as gunner");
        // The gunner takes the second seat, and the owner remains the controlling passenger.
        assertSame(owner, m.getControllingPassenger());
    }

    @Test
    void sneakUseOpensTheHoldUnlessItIsLockedForOthers() {
        Host h = new Host().floor(4);
        MechaEntity m = h.mecha(MechaVariant.VANGUARD, 2, 0, 0);
        use(h, m, true);
        assertInstanceOf(MechaMenu.class, h.player.f_36096_);
        // The hold screen is closed, so the next use starts with no screen open.
        assertInstanceOf(MechaScreen.class, h.mc.f_91080_).m_7379_();

        // A foreign owner plus HOLD_LOCKED shuts h.player out, with no menu on either side.
        m.setOwnerId(UUID.randomUUID());
        m.toggleSetting(Setting.HOLD_LOCKED);
        use(h, m, true);
        assertEquals("The hold is locked", Host.lastMessage(h.player));
        assertNull(h.player.f_36096_);
        assertNull(h.mc.f_91080_);
    }

    @Test
    void dyeRepaintsTheMechaForWhoMayPilotIt() {
        Host h = new Host().floor(4);
        MechaEntity m = h.mecha(MechaVariant.VANGUARD, 2, 0, 0);
        // Slot 0 is the selected hotbar slot here, so the two dyes sit in the main hand.
        h.player.m_150109_().m_6836_(0, new ItemStack(new DyeItem(DyeColor.RED, new Item.Properties()), 2));
        use(h, m, false);
        // Red dye paints 0xFF0000 on both copies and uses up one dye, leaving 1; dyeing does not
        // board.
        assertEquals(0xFF0000, m.getColor());
        assertEquals(0xFF0000, ((MechaEntity) h.mc.f_91073_.m_6815_(m.m_142049_())).getColor());
        assertEquals(1, h.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertNull(h.player.m_20202_());

        // Under a foreign owner the dye is refused and the colour stays 0x123456.
        m.setColor(0x123456);
        m.setOwnerId(UUID.randomUUID());
        use(h, m, false);
        assertEquals("This mecha is not yours", Host.lastMessage(h.player));
        assertEquals(0x123456, m.getColor());
    }

    @Test
    void theSettingsButtonsOfATitansHoldFlipSettingsForItsPilots() {
        Host h = new Host().floor(6);
        MechaEntity m = h.mecha(MechaVariant.COLOSSUS, 2, 0, 0);
        use(h, m, true);
        MechaScreen hold = assertInstanceOf(MechaScreen.class, h.mc.f_91080_);
        // (230, 0) hits the hold screen's button that opens the settings screen.
        hold.m_6375_(230, 0, 0);
        MechaSettingsScreen settings = assertInstanceOf(MechaSettingsScreen.class, h.mc.f_91080_);
        // The drawn text shows the second seat starting ON.
        assertTrue(h.drawn(0, 0).contains("Second seat open: ON"), h.drawn(0, 0).toString());

        // Rows sit 24 pixels apart from y 74 in Setting order, so (100, 74) is the ALLOW_PASSENGER
        // row.
        settings.m_6375_(100, 74, 0);
        assertFalse(m.isSetting(Setting.ALLOW_PASSENGER));
        // After a tick, the label reads OFF.
        h.tick(1);
        assertTrue(h.drawn(0, 0).contains("Second seat open: OFF"), h.drawn(0, 0).toString());

        // The HOLD_LOCKED click is refused first for a non-pilot, then for the owner 40 blocks
        // away, and accepted at 2 blocks.
        m.setOwnerId(UUID.randomUUID());
        settings.m_6375_(100, 74 + 24 * Setting.HOLD_LOCKED.ordinal(), 0);
        assertFalse(m.isSetting(Setting.HOLD_LOCKED), "not for one who may not pilot");
        m.setOwnerId(h.player.m_142081_());
        m.m_6034_(40, 0, 0);
        settings.m_6375_(100, 74 + 24 * Setting.HOLD_LOCKED.ordinal(), 0);
        assertFalse(m.isSetting(Setting.HOLD_LOCKED), "not from beyond 32 blocks");
        m.m_6034_(2, 0, 0);
        settings.m_6375_(100, 74 + 24 * Setting.HOLD_LOCKED.ordinal(), 0);
        assertTrue(m.isSetting(Setting.HOLD_LOCKED));
    }

    @Test
    void aWrenchRecoversAnEmptyMechaButNotAnOccupiedOne() {
        Host h = new Host().floor(4);
        MechaEntity m = h.mecha(MechaVariant.VANGUARD, 2, 0, 0);
        // Slot 17 holds cargo that must come out along with the parts.
        m.inventory().setStackInSlot(17, Host.stack(ModItems.TITANIUM_PLATE, 7));
        h.player.m_150109_().m_6836_(0, Host.stack(ModItems.WRENCH, 1));
        ServerPlayer rider = new ServerPlayer(h.level, UUID.randomUUID(), "Rider");
        h.level.m_7967_(rider);
        // With another player aboard, sneak-use with the wrench still does not recover the mecha.
        rider.m_20329_(m);
        use(h, m, true);
        assertEquals("Someone is aboard: the mecha cannot be recovered", Host.lastMessage(h.player));
        assertTrue(m.m_6084_());

        rider.m_8127_();
        use(h, m, false);
        assertTrue(m.m_6084_(), "only sneak-use recovers");
        // Recovery removes the mecha, costs the wrench one point of durability and drops chassis,
        // legs, arms and cockpit, then the cargo stack.
        use(h, m, true);
        assertFalse(m.m_6084_());
        assertEquals(1, h.player.m_21120_(InteractionHand.MAIN_HAND).m_41773_());
        assertEquals(List.of(ModItems.MECHA_CHASSIS.get(), ModItems.MECHA_LEGS.get(), ModItems.MECHA_ARMS.get(),
                ModItems.MECHA_COCKPIT.get(), ModItems.TITANIUM_PLATE.get()), h.drops());
    }

    /** The use key on the mecha's client copy, sneaking or not, as the player right-clicks it. */
    private static void use(Host h, MechaEntity m, boolean sneak) {
        // A tick runs before and after the use. Sneak is released afterwards, so every call starts
        // from a player who is not sneaking.
        h.tick(1);
        h.mc.f_91066_.f_92090_.m_7249_(sneak);
        h.use(m);
        h.mc.f_91066_.f_92090_.m_7249_(false);
        h.tick(1);
    }
}
