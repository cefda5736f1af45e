/*
 * Drives the mecha weapons end to end through the Host harness. Each test spawns a mecha, mounts
 * the Host's player on it, loads ammo into inventory slot 0 and tops up its energy. It then fires
 * either by holding a client key until an ammo condition holds, or by sending a FireWeaponPacket
 * straight over ModNetwork.CHANNEL. Results are read from ammo counts, cooldowns, the player's
 * last chat message and the health that targets lose.
 */
package com.mm115926.vanguard.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.Host;
import com.mm115926.vanguard.network.FireWeaponPacket;
import com.mm115926.vanguard.network.ModNetwork;
import com.mm115926.vanguard.registry.ModItems;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 17: held keys fire the mecha's weapons, with their checks, guards, blasts and the chainsword combo. */
class WeaponsTest {

    @Test
    void heldAttackFiresASlugThatHurtsTheTargetButNotTheShootersSide() {
        Host h = new Host().floor(10);
        MechaEntity mecha = piloted(h, MechaVariant.VANGUARD);
        mecha.inventory().setStackInSlot(0, Host.stack(ModItems.CANNON_SLUG, 10));
        MechaEntity target = h.mecha(MechaVariant.VANGUARD, 0, 0, 8);
        h.tick(1);

        // The hold ends as soon as one slug is spent; clicks on f_92096_ are posted by the client
        // tick as button 0.
        hold(h, h.mc.f_91066_.f_92096_, () -> mecha.ammo(false) < 10);
        h.tick(6);
        // After release, the 6 ticks give the slug time to cross the 8 blocks, and the target at z
        // 8 loses 11 health from that one slug.
        assertEquals(9, mecha.ammo(false));
        assertEquals(11f, lost(target), 0.01f);

        // Fired straight up, the slug passes through its own mecha and pilot and flies on.
        h.mc.f_91074_.m_146926_(-90);
        // These ticks separate the two shots, giving the cooldown and the new pitch time to take
        // effect before the key is held again.
        h.tick(20);
        hold(h, h.mc.f_91066_.f_92096_, () -> mecha.ammo(false) < 9);
        h.tick(4);
        // Neither the firing mecha nor its pilot loses health, and some slug is still in the level
        // with m_20186_ above 12, so the shot went on rather than stopping at its own side.
        assertEquals(0f, lost(mecha), 0.01f);
        assertEquals(0f, lost(h.player), 0.01f);
        assertTrue(h.level.entities().stream().anyMatch(e -> e instanceof CannonSlugEntity s && s.m_20186_() > 12));
    }

    @Test
    void refusesWithoutPowerOrAmmoAndHonoursTheCooldown() {
        Host h = new Host().floor(5);
        MechaEntity mecha = piloted(h, MechaVariant.VANGUARD);
        // Leaves 100 energy, too little to fire, so the shot is refused with a message and no slug
        // is spent.
        mecha.drain(mecha.getEnergy() - 100);
        mecha.inventory().setStackInSlot(0, Host.stack(ModItems.CANNON_SLUG, 5));
        fire(false);
        assertEquals("Not enough energy", Host.lastMessage(h.player));
        assertEquals(5, mecha.ammo(false));

        mecha.receiveEnergy(100_000, false);
        // With energy restored, fire(true) picks the other weapon, and a cannon slug is not its
        // ammo, so it is refused as No ammo.
        fire(true);
        assertEquals("No ammo", Host.lastMessage(h.player));

        // Two shots in the same tick spend only one slug (5 to 4) because the second lands inside
        // the cooldown; after the full cooldown a third goes through (4 to 3).
        fire(false);
        fire(false);
        assertEquals(4, mecha.ammo(false));
        h.tick(MechaWeapon.CANNON.cooldown());
        fire(false);
        assertEquals(3, mecha.ammo(false));
    }

    @Test
    void railPiercesEachTargetOnce() {
        Host h = new Host().floor(24);
        MechaEntity mecha = piloted(h, MechaVariant.BULWARK);
        mecha.inventory().setStackInSlot(0, Host.stack(ModItems.RAILGUN_SLUG, 2));
        MechaEntity near = h.mecha(MechaVariant.COLOSSUS, 0, 0, 10);
        MechaEntity far = h.mecha(MechaVariant.COLOSSUS, 0, 0, 16);
        h.mc.f_91074_.m_146926_(31);
        h.tick(1);
        fire(true);
        h.tick(8);
        // Both Colossi lose exactly 42, one hit each: the rail passes through the near target to
        // the far one, and neither is struck again in the 8 ticks that follow.
        assertEquals(42f, lost(near), 0.01f);
        assertEquals(42f, lost(far), 0.01f);
    }

    @Test
    void missileBlastSparesTheShootersSide() {
        Host h = new Host().floor(8);
        MechaEntity mecha = piloted(h, MechaVariant.VANGUARD);
        mecha.inventory().setStackInSlot(0, Host.stack(ModItems.MISSILE, 1));
        MechaEntity target = h.mecha(MechaVariant.VANGUARD, 0, 0, 5);
        h.tick(1);
        // Clicks on f_92095_ are posted as button 1; the hold lasts until the single missile is
        // spent, and the 6 ticks after it let the missile reach the target.
        hold(h, h.mc.f_91066_.f_92095_, () -> mecha.ammo(true) == 0);
        h.tick(6);
        assertTrue(lost(target) > 0);
        assertEquals(0f, lost(mecha), 0.01f);
        assertEquals(0f, lost(h.player), 0.01f);
    }

    @Test
    void gunnerFiresOnlyBySettingAndTheChainswordEndsInASlam() {
        Host h = new Host().floor(12);
        MechaEntity titan = h.mecha(MechaVariant.COLOSSUS, 0, 0, 0);
        // The second player boards first and becomes pilot, so the Host's player, boarding after,
        // is the gunner whose shots the loop below makes.
        ServerPlayer pilot = new ServerPlayer(h.level, UUID.randomUUID(), "Pilot");
        h.level.m_7967_(pilot);
        Host.suit(pilot);
        pilot.m_20329_(titan);
        h.player.m_20329_(titan);
        assertTrue(titan.isGunner(h.player));
        titan.receiveEnergy(1_000_000, false);
        MechaEntity target = h.mecha(MechaVariant.VANGUARD, 0, 0, 6);

        // The chainsword combo escalates: 55, then 62, then a slam of 130.
        float[] expected = {55f, 62f, 130f};
        for (float damage : expected) {
            // Before each swing the cooldown runs out, the target is refilled to full health so
            // lost() starts at 0, and it is put back at z 6 with no motion so knockback from the
            // last hit can't carry it out of reach.
            h.tick(MechaWeapon.CHAINSWORD.cooldown());
            target.m_21153_(target.m_21233_());
            target.m_6034_(0, 0, 6);
            target.m_20256_(Vec3.f_82478_);
            fire(true);
            assertEquals(damage, lost(target), 0.01f);
        }
        // After the slam the cooldown is three times the base chainsword cooldown.
        assertEquals(3 * MechaWeapon.CHAINSWORD.cooldown(), titan.cooldown(true));

        // Gunner fire was allowed during the loop, and toggling the setting stops it: after the
        // triple cooldown has passed, the gunner's shot spends no energy and starts no cooldown.
        titan.toggleSetting(MechaEntity.Setting.GUNNER_MAY_FIRE);
        h.tick(3 * MechaWeapon.CHAINSWORD.cooldown());
        int energy = titan.getEnergy();
        fire(true);
        assertEquals(energy, titan.getEnergy());
        assertEquals(0, titan.cooldown(true));
    }

    /**
     * Suits the Host's player, seats it alone on a new mecha at the origin and gives the mecha a
     * million energy, so energy limits only a test that drains it.
     */
    private static MechaEntity piloted(Host h, MechaVariant variant) {
        Host.suit(h.player);
        MechaEntity mecha = h.mecha(variant, 0, 0, 0);
        h.player.m_20329_(mecha);
        mecha.receiveEnergy(1_000_000, false);
        return mecha;
    }

    /** Holds the key on the client until the condition holds (at most 100 ticks), then lets it go. */
    private static void hold(Host h, KeyMapping key, BooleanSupplier done) {
        // The press queues one click and sets the held state; if 100 ticks pass without done, the
        // final assert fails.
        key.m_7249_(true);
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            h.tick(1);
        }
        key.m_7249_(false);
        assertTrue(done.getAsBoolean());
    }

    private static void fire(boolean primary) {
        // Sends as the client would, skipping key handling, so the server's checks and messages
        // are tested on their own.
        ModNetwork.CHANNEL.sendToServer(new FireWeaponPacket(primary));
    }

    private static float lost(LivingEntity entity) {
        // A target refilled to its maximum reads 0 here.
        return entity.m_21233_() - entity.m_21223_();
    }
}
