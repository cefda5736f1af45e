// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ForgeHooks {
    private static final Map<String, Integer> VANILLA_FUELS = Map.of(
            "minecraft:coal", 1600,
            "minecraft:charcoal", 1600,
            "minecraft:coal_block", 16000,
            "minecraft:stick", 100,
            "minecraft:lava_bucket", 20000,
            "minecraft:blaze_rod", 2400);

    /** Ticks the stack burns in a furnace: the game's times for the vanilla fuels, 0 for the rest. */
    public static int getBurnTime(ItemStack stack, Object recipeType) {
        if (stack.m_41619_()) {
            return 0;
        }
        ResourceLocation name = stack.m_41720_().getRegistryName();
        if (name == null) {
            return 0;
        }
        String id = name.toString();
        if (id.startsWith("minecraft:") && (id.endsWith("_planks") || id.endsWith("_log"))) {
            return 300;
        }
        return VANILLA_FUELS.getOrDefault(id, 0);
    }
}
