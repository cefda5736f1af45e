package com.mm115926.vanguard.client;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.network.ControlPacket;
import com.mm115926.vanguard.network.DismountPacket;
import com.mm115926.vanguard.network.FireWeaponPacket;
import com.mm115926.vanguard.network.FlightTogglePacket;
import com.mm115926.vanguard.network.ModNetwork;
import com.mm115926.vanguard.network.OpenMechaInventoryPacket;
import com.mm115926.vanguard.network.RecoverMechaPacket;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes on the game event bus, and only on the client side.
 */
@Mod.EventBusSubscriber(modid = "mechavanguard", value = Dist.CLIENT)
public final class ClientEvents
{
    private ClientEvents() {}

    /**
     * Ticks run at 20 per second, as the seconds maths in tickRecovery assumes. A first tap at
     * tick T opens the window; because it counts down before it is checked, a second tap still
     * counts up to T+7.
     */
    private static final int DOUBLE_TAP_TICKS = 8;  // window to tap jump twice for flight
    /**
     * 30 ticks is 1.5 seconds.
     */
    private static final int RECOVER_HOLD_TICKS = 30; // ticks the recover key must be held

    /**
     * These hold the last state sent to the server. They are reset while on foot, so any input
     * held at boarding differs and is sent on the first piloting tick.
     */
    private static boolean lastJump, lastCrouch, lastDescend, lastSprint;
    private static boolean crouchHeld; // the held-crouch input, stripped from vanilla sneak below
    private static int jumpTapWindow;
    private static int recoverHeld;
    private static boolean recoverSent;
    // Lockout counters before a held weapon fires its next shot, one per hand.
    private static int primaryGuard, secondaryGuard;

    private static boolean wasPiloting;
    private static CameraType cameraBeforeBoarding;
    private static boolean pilotView; // true = first person, false = third person (behind the mecha)

    private static boolean isPiloting(Minecraft mc)
    {
        return mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof MechaEntity;
    }

    /** While piloting, the hotbar cannot be used at all - attacks and item use are swallowed. */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.ClickInputEvent event)
    {
        if (!event.isAttack() && !event.isUseItem()) return;
        if (!isPiloting(Minecraft.m_91087_())) return;
        // Stops the arm-swing animation for the swallowed click.
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    /** Cancels any cancelable player interaction while riding a mecha. */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent event)
    {
        // The cancelable check is needed because Forge throws when setCanceled is called on an
        // event that cannot be cancelled.
        if (event.isCancelable() && event.getEntity().m_20202_() instanceof MechaEntity)
        {
            event.setCanceled(true);
        }
    }

    /** While piloting the sneak key is captured as a mecha control, not vanilla sneaking. */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event)
    {
        Minecraft mc = Minecraft.m_91087_();
        // Input for any other entity, or input while not piloting, clears the captured crouch.
        // This means a stale crouch is never sent after leaving the mecha.
        if (event.getEntity() != mc.f_91074_ || !isPiloting(mc))
        {
            crouchHeld = false;
            return;
        }
        // The sneak flag is copied before it is cleared. Reading it afterwards would always give
        // false.
        crouchHeld = event.getInput().f_108573_;
        event.getInput().f_108573_ = false;
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event)
    {
        // The rider is never drawn while mounted.
        if (event.getEntity().m_20202_() instanceof MechaEntity) event.setCanceled(true);
    }

    /** Hides the first-person hands while piloting. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event)
    {
        Minecraft mc = Minecraft.m_91087_();
        if (isPiloting(mc)) event.setCanceled(true);
    }

    /** In a detached (third-person) view, moves the camera further back to fit the mecha. */
    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event)
    {
        Minecraft mc = Minecraft.m_91087_();
        if (!isPiloting(mc) || !event.getCamera().m_90594_()) return;
        // The cast holds because isPiloting just checked the vehicle type. For example, a width of
        // 2.0 gives an extra 4 + 2.0 × 1.6 = 7.2.
        MechaEntity mecha = (MechaEntity) mc.f_91074_.m_20202_();
        // Pull the camera back along its own facing, scaled by the mecha's width.
        CameraAccess.pullBack(event.getCamera(), 4.0 + mecha.m_20205_() * 1.6);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        boolean piloting = isPiloting(mc);
        // Boarding is handled before any key is read, so the view is already set on the first
        // piloting tick.
        if (piloting != wasPiloting)
        {
            handleBoarding(mc, piloting);
            wasPiloting = piloting;
        }

        // These count down even while on foot, so a cooldown can finish between rides.
        if (primaryGuard > 0) primaryGuard--;
        if (secondaryGuard > 0) secondaryGuard--;

        if (jumpTapWindow > 0) jumpTapWindow--;

        if (!piloting || mc.f_91074_ == null)
        {
            lastJump = lastCrouch = lastDescend = lastSprint = false;
            // Presses made on foot are drained unused, so they don't fire at the next boarding.
            while (ModKeys.TOGGLE_VIEW.m_90859_() | ModKeys.MECHA_INVENTORY.m_90859_() | ModKeys.DISMOUNT.m_90859_()) {}
            return;
        }

        // This cast is valid because piloting was true this tick.
        MechaEntity mecha = (MechaEntity) mc.f_91074_.m_20202_();

        // Toggle third/first person, and forward the one-shot UI keys to the server. Every queued press is drained.
        while (ModKeys.TOGGLE_VIEW.m_90859_())
        {
            pilotView = !pilotView;
            applyView(mc);
            mc.f_91074_.m_5661_(new TranslatableComponent(pilotView
                    ? "message.mechavanguard.view_pilot" : "message.mechavanguard.view_chase"), true);
        }
        while (ModKeys.MECHA_INVENTORY.m_90859_()) ModNetwork.CHANNEL.sendToServer(new OpenMechaInventoryPacket());
        while (ModKeys.DISMOUNT.m_90859_()) ModNetwork.CHANNEL.sendToServer(new DismountPacket());

        tickRecovery(mc);
        fireHeldWeapons(mc, mecha);

        boolean jump = mc.f_91066_.f_92089_.m_90857_();
        boolean descend = ModKeys.DESCEND.m_90857_();
        boolean sprint = mc.f_91066_.f_92091_.m_90857_();

        // Double-tap jump toggles flight for mechas that can fly but whose variant has no built-in flight.
        if (jump && !lastJump)
        {
            if (jumpTapWindow > 0 && mecha.canFly() && !mecha.getVariant().flight())
            {
                ModNetwork.CHANNEL.sendToServer(new FlightTogglePacket());
                // Closing the window means a third tap opens a new window instead of toggling
                // flight again.
                jumpTapWindow = 0;
            }
            else
            {
                jumpTapWindow = DOUBLE_TAP_TICKS;
            }
        }

        // Push state changes straight into the entity, and mirror them to the server on change only.
        mecha.setJumpInput(jump);
        mecha.setDescendInput(descend);
        mecha.setCrouchInput(crouchHeld);
        mecha.setSprintInput(sprint);
        // The entity is updated every tick, but the server gets a packet only when one of the four
        // inputs changes.
        if (jump != lastJump || crouchHeld != lastCrouch || descend != lastDescend || sprint != lastSprint)
        {
            lastJump = jump;
            lastCrouch = crouchHeld;
            lastDescend = descend;
            lastSprint = sprint;
            ModNetwork.CHANNEL.sendToServer(new ControlPacket(jump, descend, crouchHeld, sprint));
        }
    }

    /** Holding the recover key for {@value RECOVER_HOLD_TICKS} ticks recovers the mecha; a short tap does nothing. */
    private static void tickRecovery(Minecraft mc)
    {
        // Only the held state matters; discard queued clicks.
        while (ModKeys.RECOVER.m_90859_()) {}

        if (!ModKeys.RECOVER.m_90857_())
        {
            recoverHeld = 0;
            recoverSent = false;
            return;
        }
        // While the key stays held after sending, recoverHeld is frozen and no further packet is
        // sent.
        if (recoverSent) return; // already sent - wait for release before re-arming

        recoverHeld++;
        if (recoverHeld >= RECOVER_HOLD_TICKS)
        {
            recoverSent = true;
            ModNetwork.CHANNEL.sendToServer(new RecoverMechaPacket());
            return;
        }
        // This is a ceiling division into whole seconds. recoverHeld 1 gives (29+19)/20 = 2, and
        // 11 or 29 give 1. It never shows 0, because reaching 30 sends the packet and returns
        // first.
        int seconds = (RECOVER_HOLD_TICKS - recoverHeld + 19) / 20;
        mc.f_91074_.m_5661_(
                new TranslatableComponent("message.mechavanguard.recover_hold", seconds), true);
    }

    /**
     * Holding the mouse button keeps a weapon firing. These packets are only a request; the short guard here
     * spaces them to the weapon's cooldown so a held button never floods the network.
     */
    private static void fireHeldWeapons(Minecraft mc, MechaEntity mecha)
    {
        if (mc.f_91080_ != null) return; // never fire through an open screen

        if (mc.f_91066_.f_92095_.m_90857_() && primaryGuard <= 0 && mecha.canFire(true))
        {
            // The guard is at least 2 ticks even if the cooldown is 0 or negative. With 2, a shot
            // at tick T allows the next one at T+2.
            primaryGuard = Math.max(2, mecha.weapon(true).cooldown());
            ModNetwork.CHANNEL.sendToServer(new FireWeaponPacket(true));
        }
        if (mc.f_91066_.f_92096_.m_90857_() && secondaryGuard <= 0 && mecha.canFire(false))
        {
            secondaryGuard = Math.max(2, mecha.weapon(false).cooldown());
            ModNetwork.CHANNEL.sendToServer(new FireWeaponPacket(false));
        }
    }

    /** Saves the camera type on boarding and restores it on leaving the mecha. */
    private static void handleBoarding(Minecraft mc, boolean piloting)
    {
        // Without options nothing is saved or applied, and the saved camera stays as it was.
        if (mc.f_91066_ == null) return;
        if (piloting)
        {
            cameraBeforeBoarding = mc.f_91066_.m_92176_();
            pilotView = false; // always start each ride in third person
            applyView(mc);
        }
        else if (cameraBeforeBoarding != null)
        {
            // The camera is restored only when this client saved one at boarding, and it is then
            // cleared so that it is restored once.
            mc.f_91066_.m_92157_(cameraBeforeBoarding);
            cameraBeforeBoarding = null;
        }
    }

    /** Select the camera for the current toggle state. */
    private static void applyView(Minecraft mc)
    {
        mc.f_91066_.m_92157_(pilotView ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
    }
}
