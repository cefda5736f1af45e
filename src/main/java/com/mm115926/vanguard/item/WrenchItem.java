/*
 * Handles wrench use on a living entity. Non-mecha targets pass, and a mecha that is occupied is
 * refused before crouching is even checked. Only a crouching player gets the recovery step. The
 * message, the recovery and the durability cost happen only where f_46443_ is false, while both
 * sides return a result built from that same flag.
 */
package com.mm115926.vanguard.item;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Crouch + right click on an unoccupied mecha breaks it down into items
 * (MechaEntity#recoverAsItems) at the cost of one durability. Mechas
 * with passengers are refused.
 */
public class WrenchItem extends Item {
    public WrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof MechaEntity mecha)) {
            return InteractionResult.PASS;
        }
        // Occupancy is tested before crouching, so the refusal message appears even when the
        // player is not crouching.
        if (mecha.m_20160_()) {
            if (!player.f_19853_.f_46443_) {
                // Sent only from the side that also does the recovery, so the player gets one
                // message per use.
                player.m_5661_(new TranslatableComponent("message.mechavanguard.wrench_occupied"), true);
            }
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        }
        // A non-crouching click on an empty mecha returns PASS and leaves the interaction to other
        // handlers.
        if (!player.m_6144_()) {
            return InteractionResult.PASS;
        }
        if (!player.f_19853_.f_46443_) {
            // Recovery runs before the wrench is damaged. The callback passed to m_41622_ calls
            // m_21190_ with the hand the wrench was used from.
            mecha.recoverAsItems(player);
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
        return InteractionResult.m_19078_(player.f_19853_.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(new TranslatableComponent("tooltip.mechavanguard.wrench").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        // Only titanium ingots repair the wrench, whereas the pilot armor material uses titanium
        // plates.
        return repair.m_150930_(ModItems.TITANIUM_INGOT.get());
    }
}
