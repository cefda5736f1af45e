/*
 * Defines a mecha part item whose upgrade tier is an int under TIER_KEY in the stack's tag.
 * setTier clamps the value before writing and tierOf caps it on read. Glint, display name and
 * tooltip all read the tier through tierOf, so a tier above zero changes all three together.
 */
package com.mm115926.vanguard.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A mecha part item that can carry an upgrade tier (0 to MAX_TIER) in
 * its NBT; tiered parts glint and show the tier in name and tooltip.
 */
public class PartItem extends Item {
    public static final String TIER_KEY = "PartTier";
    public static final int MAX_TIER = 3;

    public PartItem(Properties properties) {
        super(properties);
    }

    public static int tierOf(ItemStack stack) {
        // When m_41782_ is false the tier is 0. Otherwise the stored int is capped at MAX_TIER, so
        // a stored 7 reads as 3.
        return stack.m_41782_() ? Math.min(MAX_TIER, stack.m_41784_().m_128451_(TIER_KEY)) : 0;
    }

    public static void setTier(ItemStack stack, int tier) {
        // Clamps to 0..MAX_TIER before writing, so 5 stores 3 and -2 stores 0. A tier of 0 is
        // still written into the tag.
        stack.m_41784_().m_128405_(TIER_KEY, Math.min(MAX_TIER, Math.max(0, tier)));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return tierOf(stack) > 0;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        int tier = tierOf(stack);
        if (tier <= 0) {
            return super.m_7626_(stack);
        }
        // Wraps the base name with a tier component keyed by number, e.g. tier 2 uses
        // tier.mechavanguard.2.
        return new TranslatableComponent("item.mechavanguard.part_tiered", super.m_7626_(stack),
                new TranslatableComponent("tier.mechavanguard." + tier));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        int tier = tierOf(stack);
        if (tier > 0) {
            // Shows the tier against MAX_TIER, such as 2 and 3. The upgradable line below is added
            // for every stack, tiered or not.
            lines.add(new TranslatableComponent("tooltip.mechavanguard.part_tier", tier, MAX_TIER)
                    .m_130940_(ChatFormatting.AQUA));
        }
        lines.add(new TranslatableComponent("tooltip.mechavanguard.part_upgradable").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
