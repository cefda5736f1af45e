/*
 * Handles three game-bus events. It grants the guide book once on login, cancels one damage source
 * for players seated in a mecha, and filters missile explosions so they spare the shooter's side.
 * The handlers share no in-memory state, and the only record kept is a boolean flag in each
 * player's persisted data under GIVEN.
 */
package com.mm115926.vanguard;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MissileEntity;
import com.mm115926.vanguard.entity.ProjectileGuard;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is named, so these handlers go on the default Forge game bus, not the mod bus.
 */
@Mod.EventBusSubscriber(modid = MechaVanguard.MOD_ID)
public final class ModEvents {

    private static final String GIVEN = MechaVanguard.MOD_ID + ":given_manual";

    private ModEvents() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, so the flag and the item are written once, on the
        // server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The manual is handed out once; the flag survives death via the persisted tag.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // A player who already has the flag gets nothing, even if the book was lost later.
        if (persisted.m_128471_(GIVEN)) return;
        persisted.m_128379_(GIVEN, true);
        // Putting the compound back under the persisted key keeps the flag stored with the player
        // even when that compound was not there before.
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);

        ItemStack manual = new ItemStack(ModItems.GUIDE_BOOK.get());
        // A book that cannot be added to the inventory is passed to m_36176_ instead. The flag is
        // already set by this point.
        if (!player.m_150109_().m_36054_(manual)) {
            player.m_36176_(manual, false);
        }
    }

    @SubscribeEvent
    public static void onPilotHurt(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Only players whose m_20202_ is a MechaEntity are covered, and all other players take
        // this damage normally.
        if (!(player.m_20202_() instanceof MechaEntity)) return;
        // Pilots seated in a mecha are immune to this damage source.
        if (event.getSource() == DamageSource.f_19310_) {
            // Cancelling the attack event stops the hit before any damage is applied.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        Entity exploder = event.getExplosion().getExploder();
        // Only explosions whose exploder is a MissileEntity are filtered, and missiles with no
        // owner leave the affected list unchanged.
        if (!(exploder instanceof MissileEntity missile)) return;
        // Entities removed from the affected list are not hit by this blast. A mecha is also
        // spared when its m_20363_ returns true for the owner.
        Entity owner = missile.m_37282_();
        if (owner == null) return;
        // Missile blasts spare entities friendly to the shooter.
        event.getAffectedEntities().removeIf(entity ->
                ProjectileGuard.friendly(owner, entity)
                        || (entity instanceof MechaEntity mecha && mecha.m_20363_(owner)));
    }
}
