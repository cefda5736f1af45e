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
 * An abandoned titan chassis of titanium alloy and bay casing, placed on level ground,
 * with three loot chests.
 */
public class DerelictTitanFeature extends Feature<NoneFeatureConfiguration> {

    public static final ResourceLocation LOOT =
            new ResourceLocation("mechavanguard", "chests/derelict_titan");

    public DerelictTitanFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        Random random = ctx.m_159776_();
        // Large footprint — the sampled area must be level to within 6 blocks.
        int baseY = GroundLevel.flatFloor(level, ctx.m_159777_(), -12, 12, -14, 16, 6);
        // Integer.MIN_VALUE is the rejection sentinel; returning false places nothing.
        if (baseY == Integer.MIN_VALUE) {
            return false;
        }
        BlockPos origin = new BlockPos(ctx.m_159777_().m_123341_(), baseY, ctx.m_159777_().m_123343_());

        // A rough torso: a 7x4x15 titanium hull shell filled with casing.
        for (int z = -7; z <= 7; z++) {
            for (int x = -3; x <= 3; x++) {
                for (int y = 0; y <= 3; y++) {
                    // Decay can also punch holes in the shell, so a hull wall may open to the
                    // outside.
                    if (random.nextFloat() < 0.06F) {
                        continue; // decay
                    }
                    boolean shell = Math.abs(x) == 3 || y == 3 || Math.abs(z) == 7;
                    // The bottom row sits at y - 1, the ground block at the lowest sampled point.
                    // The hull spans origin y -1..2, with its shell top at 2.
                    BlockPos p = origin.m_142082_(x, y - 1, z);
                    level.m_7731_(p, (shell ? ModBlocks.TITAN_ALLOY_BLOCK.get() : ModBlocks.BAY_CASING.get()).m_49966_(), 2);
                }
            }
        }
        // Hollow out the interior.
        for (int z = -4; z <= 4; z++) {
            for (int x = -1; x <= 1; x++) {
                // Leaves the floor (-1) and roof (2) and clears the two inner layers. This also
                // clears the chest spots at z = ±3 before the chests go in.
                level.m_7731_(origin.m_142082_(x, 0, z), Blocks.f_50016_.m_49966_(), 2);
                level.m_7731_(origin.m_142082_(x, 1, z), Blocks.f_50016_.m_49966_(), 2);
            }
        }
        // Fallen chassis cladding trailing off behind the hull.
        for (int i = 0; i < 9; i++) {
            // Integer division steps the strip sideways every second block: i = 0..8 gives dx
            // 4,4,5,5,6,6,7,7,8 and dz 8..16. That keeps it inside the sampled z bound of 16.
            int dx = 4 + i / 2, dz = 8 + i;
            for (int x = -1; x <= 1; x++) {
                for (int y = 0; y <= 1; y++) {
                    level.m_7731_(origin.m_142082_(dx + x, y - 1, dz), ModBlocks.TITAN_ALLOY_BLOCK.get().m_49966_(), 2);
                }
            }
        }
        // A diagonal strip of alloy and casing beside the hull.
        for (int i = 0; i < 7; i++) {
            // i / 2 shifts the strip one column outward every second step: x -6..-9, z -4..2. The
            // casing line runs one block inward of the alloy.
            level.m_7731_(origin.m_142082_(-6 - i / 2, -1, -4 + i), ModBlocks.TITAN_ALLOY_BLOCK.get().m_49966_(), 2);
            level.m_7731_(origin.m_142082_(-5 - i / 2, -1, -4 + i), ModBlocks.BAY_CASING.get().m_49966_(), 2);
        }
        // A wall at the front end, its top row partly broken.
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y <= 2; y++) {
                if (y == 2 && random.nextFloat() < 0.5F) {
                    continue;
                }
                level.m_7731_(origin.m_142082_(x, y - 1, -9), ModBlocks.TITAN_ALLOY_BLOCK.get().m_49966_(), 2);
            }
        }
        // An opening through the front end, floored with casing.
        for (int z = -8; z >= -9; z--) {
            for (int x = -1; x <= 1; x++) {
                level.m_7731_(origin.m_142082_(x, -1, z), ModBlocks.BAY_CASING.get().m_49966_(), 2);
                level.m_7731_(origin.m_142082_(x, 0, z), Blocks.f_50016_.m_49966_(), 2);
                level.m_7731_(origin.m_142082_(x, 1, z), Blocks.f_50016_.m_49966_(), 2);
            }
        }
        // Debris scattered over open, solid ground around the wreck.
        for (int i = 0; i < 40; i++) {
            // x covers -12..12, matching the sampled footprint; z covers -14..14, short of its +16
            // edge. Failed attempts are not retried, so fewer than 40 blocks may land.
            BlockPos p = origin.m_142082_(random.nextInt(25) - 12, 0, random.nextInt(29) - 14);
            if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_60804_(level, p.m_7495_())) {
                level.m_7731_(p, random.nextBoolean() ? ModBlocks.BAY_FRAME.get().m_49966_() : Blocks.f_50450_.m_49966_(), 2);
            }
        }

        // Three loot chests: two inside the hull, one in the front opening.
        chest(level, random, origin.m_142082_(0, 0, -3));
        chest(level, random, origin.m_142082_(0, 0, 3));
        chest(level, random, origin.m_142082_(0, 0, -8));
        return true;
    }

    private void chest(WorldGenLevel level, Random random, BlockPos pos) {
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 2);
        RandomizableContainerBlockEntity.m_59620_(level, random, pos, LOOT);
    }
}
