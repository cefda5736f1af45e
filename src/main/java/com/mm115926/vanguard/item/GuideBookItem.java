/*
 * Defines the guide book item. Using it with the level's f_46443_ flag set opens GuideScreen
 * through DistExecutor, and its tooltip adds one gray translated line.
 */
package com.mm115926.vanguard.item;

import com.mm115926.vanguard.client.screen.GuideScreen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The in-game guide. Opens the guide screen when used on the client.
 */
public class GuideBookItem extends Item {
    public GuideBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // DistExecutor runs the supplied GuideScreen::open only on the CLIENT dist, so the
            // screen class stays unloaded on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> GuideScreen::open);
        }
        // The held stack comes back unchanged. The same flag that gated the screen is passed to
        // m_19092_, so the two sides get different results.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(new TranslatableComponent("tooltip.mechavanguard.guide_book").m_130940_(ChatFormatting.GRAY));
    }
}
