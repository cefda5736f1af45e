// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Block f_50016_ = named("air", new Block(Properties.m_60939_(new Material(false))));
    /**
     * Water is a plain Block here; in Minecraft it is a LiquidBlock that holds a fluid.
     */
    public static final Block f_49990_ = named("water", new Block(Properties.m_60939_(new Material(false))));
    public static final Block f_50652_ = named("cobblestone", new Block(Properties.m_60939_(Material.f_76278_)));
    public static final Block f_50450_ = named("magma_block", new Block(Properties.m_60939_(Material.f_76278_)));
    public static final Block f_50087_ = named("chest", new ChestBlock(Properties.m_60939_(new Material(true)).m_60955_()));

    private static Block named(String name, Block block) {
        block.setRegistryName(new ResourceLocation("minecraft", name));
        return block;
    }
}
