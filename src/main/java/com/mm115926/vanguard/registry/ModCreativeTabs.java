/*
 * Holds the single creative tab that every ModItems entry and every ModBlocks block item is added
 * to.
 */
package com.mm115926.vanguard.registry;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** Single mod creative tab. */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final CreativeModeTab MAIN = new CreativeModeTab("mechavanguard") {
        @Override
        public ItemStack m_6976_() {
            // Resolves MECHA_CHASSIS on each call, so item registration must already be done.
            return new ItemStack(ModItems.MECHA_CHASSIS.get());
        }
    };
}
