// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int m_6924_(Heightmap.Types type, int x, int z);

    int m_141937_();

    default boolean m_46859_(BlockPos pos) {
        // Only the plain air block counts as air here, unlike the game, where cave air and void
        // air are air too.
        return m_8055_(pos).m_60795_();
    }

    /**
     * Decided here by the world-gen surface heightmap, unlike the game, which compares the sky
     * light at the position with the maximum light level.
     */
    default boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE_WG, pos.m_123341_(), pos.m_123343_());
    }
}
