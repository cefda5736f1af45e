package com.mm115926.vanguard.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Helpers for placing structures on natural ground. {@code flatFloor} rejects footprints
 * whose sampled surface heights differ by more than a tolerance, so a structure is not
 * left with a corner hanging in the air.
 */
public final class GroundLevel {
    private GroundLevel() {}

    /**
     * Only every third column is sampled, so a bump or dip narrower than that between samples goes
     * unseen.
     */
    private static final int STRIDE = 3;

    private static int step(int cur, int hi) {
        // Clamped to hi so the far edge is always sampled, even when the span isn't a multiple of
        // STRIDE: -4..4 samples -4, -1, 2, 4.
        return Math.min(cur + STRIDE, hi);
    }

    /**
     * Floor Y to build a structure on, or {@link Integer#MIN_VALUE} if the footprint isn't
     * level. Must be level to within {@code tolerance} blocks across the footprint, with solid
     * ground under all four corners.
     */
    public static int flatFloor(WorldGenLevel level, BlockPos origin,
                                int minX, int maxX, int minZ, int maxZ, int tolerance) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int x = minX; x <= maxX; x = step(x, maxX)) {
            for (int z = minZ; z <= maxZ; z = step(z, maxZ)) {
                int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG,
                        origin.m_123341_() + x, origin.m_123343_() + z);
                min = Math.min(min, y);
                max = Math.max(max, y);
                // Required: step() returns maxZ again once it reaches it, so without this break
                // the loop never ends.
                if (z == maxZ) {
                    break;
                }
            }
            if (x == maxX) {
                break;
            }
        }
        if (max - min > tolerance) {
            return Integer.MIN_VALUE;
        }
        for (int x : new int[] {minX, maxX}) {
            for (int z : new int[] {minZ, maxZ}) {
                // The heightmap gives the first free y above the surface, so min - 1 is the top
                // block at the lowest sample. Each corner must be solid at that height.
                BlockPos fp = new BlockPos(origin.m_123341_() + x, min - 1, origin.m_123343_() + z);
                if (!level.m_8055_(fp).m_60804_(level, fp)) {
                    return Integer.MIN_VALUE;
                }
            }
        }
        // The lowest sampled height; columns standing higher are built into.
        return min;
    }
}
