// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

public class FeaturePlaceContext<FC> {
    private final WorldGenLevel level;
    private final Random random;
    private final BlockPos origin;

    /**
     * The config argument is dropped here, while the game's context keeps it for the feature to
     * read.
     */
    public FeaturePlaceContext(WorldGenLevel level, Random random, BlockPos origin, FC config) {
        this.level = level;
        this.random = random;
        this.origin = origin;
    }

    public WorldGenLevel m_159774_() {
        return level;
    }

    public Random m_159776_() {
        return random;
    }

    public BlockPos m_159777_() {
        return origin;
    }
}
