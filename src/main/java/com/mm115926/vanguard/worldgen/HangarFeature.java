package com.mm115926.vanguard.worldgen;

import com.mm115926.vanguard.registry.ModBlocks;
import com.mojang.serialization.Codec;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A small ruined hangar — a bay frame deck, collapsed casing corner pillars, a bay core and a
 * loot chest. Floor blocks and pillars are randomly skipped to look decayed.
 */
public class HangarFeature extends Feature<NoneFeatureConfiguration> {

    public static final ResourceLocation LOOT =
            new ResourceLocation("mechavanguard", "chests/hangar");

    private static final int RADIUS = 3;

    public HangarFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        Random random = ctx.m_159776_();
        // 9x9 footprint, level to within 3 blocks.
        int baseY = GroundLevel.flatFloor(level, ctx.m_159777_(), -4, 4, -4, 4, 3);
        if (baseY == Integer.MIN_VALUE) {
            return false; // not flat enough — better no hangar than one perched on a ledge
        }
        BlockPos origin = new BlockPos(ctx.m_159777_().m_123341_(), baseY, ctx.m_159777_().m_123343_());

        // Floor — a broken frame deck, sparse.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                // A skipped tile leaves the natural ground in place, not a hole through it.
                if (random.nextFloat() < 0.09F) continue; // decayed away
                BlockPos p = origin.m_142082_(dx, -1, dz);
                boolean edge = Math.abs(dx) == RADIUS || Math.abs(dz) == RADIUS;
                level.m_7731_(p, (edge ? ModBlocks.BAY_CASING.get() : ModBlocks.BAY_FRAME.get()).m_49966_(), 2);
            }
        }
        // Corner pillars collapsed to varying heights — casing shells, not a sealed box.
        int[][] corners = {{-RADIUS, -RADIUS}, {RADIUS, -RADIUS}, {-RADIUS, RADIUS}, {RADIUS, RADIUS}};
        for (int[] c : corners) {
            // Rolled per corner, so any number of pillars, including none, may be missing.
            if (random.nextFloat() < 0.18F) continue; // a corner torn out entirely
            // 2 + nextInt(5) gives pillars of 2 to 6 blocks.
            int height = 2 + random.nextInt(5);
            for (int y = 0; y < height; y++) {
                level.m_7731_(origin.m_142082_(c[0], y, c[1]), ModBlocks.BAY_CASING.get().m_49966_(), 2);
            }
        }
        // Loose blocks strewn about where the deck is empty.
        for (int i = 0; i < 6; i++) {
            // Offsets -3..3 keep loose blocks over the deck. Only empty spots are used, so
            // standing pillars are never replaced.
            BlockPos p = origin.m_142082_(random.nextInt(7) - RADIUS, 0, random.nextInt(7) - RADIUS);
            if (level.m_46859_(p)) {
                level.m_7731_(p, random.nextBoolean() ? ModBlocks.BAY_FRAME.get().m_49966_() : Blocks.f_50652_.m_49966_(), 2);
            }
        }
        // Centrepiece: a bay core.
        level.m_7731_(origin, ModBlocks.BAY_CORE.get().m_49966_(), 2);

        // A loot chest near one of the corners.
        BlockPos chestPos = origin.m_142082_(random.nextBoolean() ? 2 : -2, 0, random.nextBoolean() ? 2 : -2);
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 2);
        // If no container block entity is present, the chest stays but gets no loot table.
        if (level.m_7702_(chestPos) instanceof RandomizableContainerBlockEntity chest) {
            // Loot table with a random seed.
            chest.m_59626_(LOOT, random.nextLong());
        }
        return true;
    }
}
