/*
 * Drives the client as a player would, through Host: each test boards a charged VANGUARD mecha
 * with the use key, then presses the mod's keys and posts Forge client events on the global bus.
 * The assertions read the camera type, the last chat message, whether an event was cancelled and
 * who rides what. Host.press holds a key for a single tick and then releases it, so each press is
 * seen by one tick of key handling.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.client.ModKeys;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** Job 25: the pilot's camera, view key, hidden hands and model, swallowed clicks and crouch input. */
class ClientViewTest {

    @Test
    void boardingSwitchesTheViewAndLeavingRestoresIt() {
        Host host = new Host();
        host.tick(1);
        // A camera type that neither mecha view uses, so the last assertion can tell that the
        // on-foot view was put back rather than set to a default.
        host.mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT);
        // Keys pressed on foot are spent there, not at the next boarding.
        host.press(ModKeys.TOGGLE_VIEW);
        host.press(ModKeys.MECHA_INVENTORY);
        host.press(ModKeys.DISMOUNT);
        // If any of the three presses above had carried over, these checks would find a screen
        // open, the pilot view, or an empty seat.
        MechaEntity mecha = host.board(MechaVariant.VANGUARD);
        assertSame(mecha, host.player.m_20202_());
        assertNull(host.mc.f_91080_);
        assertEquals(CameraType.THIRD_PERSON_BACK, host.mc.f_91066_.m_92176_());

        // Each TOGGLE_VIEW press flips between FIRST_PERSON and THIRD_PERSON_BACK and reports the
        // new view as the player's latest message, so two presses end back at the chase view.
        host.press(ModKeys.TOGGLE_VIEW);
        assertEquals(CameraType.FIRST_PERSON, host.mc.f_91066_.m_92176_());
        assertEquals("Pilot view", Host.lastMessage(host.mc.f_91074_));
        host.press(ModKeys.TOGGLE_VIEW);
        assertEquals(CameraType.THIRD_PERSON_BACK, host.mc.f_91066_.m_92176_());
        assertEquals("Chase view", Host.lastMessage(host.mc.f_91074_));

        host.press(ModKeys.DISMOUNT);
        // The extra tick lets the dismount reach host.mc.f_91074_ before its vehicle and the
        // camera are checked.
        host.tick(1);
        assertNull(host.mc.f_91074_.m_20202_());
        assertEquals(CameraType.THIRD_PERSON_FRONT, host.mc.f_91066_.m_92176_());
    }

    @Test
    void pilotingHidesHandsAndModelPullsTheCameraAndTakesTheInput() {
        Host host = new Host();
        MechaEntity mecha = host.board(MechaVariant.VANGUARD);

        // With the last Camera argument true, the setup handler must move the camera to z = -(4 +
        // 1.6 × m_20205_); for a value of 2.5 that is -8.0. With it false, the position stays at
        // Vec3.f_82478_.
        Camera chase = new Camera(Vec3.f_82478_, 0, 0, true);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.CameraSetup(chase));
        assertEquals(-(4.0 + mecha.m_20205_() * 1.6), chase.m_90583_().f_82481_, 1e-6);
        Camera pilot = new Camera(Vec3.f_82478_, 0, 0, false);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.CameraSetup(pilot));
        assertEquals(Vec3.f_82478_, pilot.m_90583_());
        // post returns true when a listener cancels the event, so hand and player rendering are
        // suppressed while piloting; the last assertion shows hand rendering returns after
        // dismounting.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderHandEvent()));
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(host.mc.f_91074_)));

        // The guide book is in hand: a use click would open it, an attack would swing.
        host.mc.f_91077_ = null;
        host.press(host.mc.f_91066_.f_92095_);
        assertNull(host.mc.f_91080_);
        assertTrue(MinecraftForge.EVENT_BUS.post(
                new InputEvent.ClickInputEvent(0, host.mc.f_91066_.f_92096_, InteractionHand.MAIN_HAND)));

        // Holding this key for two ticks leaves the player's m_6144_ false and turns the mecha's
        // m_6047_ true, with the pilot still aboard; releasing it clears the mecha's flag.
        host.mc.f_91066_.f_92090_.m_7249_(true);
        host.tick(2);
        assertFalse(host.player.m_6144_());
        assertTrue(mecha.m_6047_());
        assertSame(mecha, host.player.m_20202_());
        host.mc.f_91066_.f_92090_.m_7249_(false);
        host.tick(2);
        assertFalse(mecha.m_6047_());

        host.press(ModKeys.DISMOUNT);
        host.tick(1);
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderHandEvent()));
    }
}
