// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private static final BlockEntityType<ChestBlockEntity> TYPE = chestType();

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    /**
     * The type is built here and only given the name minecraft:chest, so it is a different object
     * from the game's registered chest type.
     */
    private static BlockEntityType<ChestBlockEntity> chestType() {
        BlockEntityType<ChestBlockEntity> type = BlockEntityType.Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);
        type.setRegistryName(new ResourceLocation("minecraft", "chest"));
        return type;
    }
}
