// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144266_ = new TagKey<>(new ResourceLocation("minecraft", "stone_ore_replaceables"));
    public static final TagKey<Block> f_144267_ = new TagKey<>(new ResourceLocation("minecraft", "deepslate_ore_replaceables"));
}
