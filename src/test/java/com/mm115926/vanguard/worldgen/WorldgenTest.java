/*
 * Checks the mod's world generation in two ways. Biome loading is tested by posting a
 * BiomeLoadingEvent on the Forge bus with a fresh settings builder for each biome category, then
 * reading back, per decoration step, the Features that the added placements wrap. Structure
 * features are placed directly at ORIGIN with a fixed seed on a Host with a flat floor, and the
 * result is read from the level: a marker block, the loot tables of chests at y 0 and, for the
 * wreck, debris around it. Each structure is also placed where a column of Blocks.f_50652_ has
 * been added, and there it must be refused and leave nothing built.
 */
package com.mm115926.vanguard.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.Host;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModFeatures;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;

import org.junit.jupiter.api.Test;

/** Job 24: overworld biomes get the ore and structure placements; the structures build on level ground only. */
class WorldgenTest {

    /**
     * Every placement and every scan is centred here, at y 0.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    @Test
    void biomeLoadingAddsThePlacementsToOverworldBiomesOnly() {
        // A Host is built and its reference dropped before any event is posted.
        new Host();
        BiomeGenerationSettingsBuilder plains = load(Biome.BiomeCategory.PLAINS);
        // Plains get exactly one feature at the ore step; list equality also fails on an extra or
        // duplicate entry.
        assertEquals(List.of(Feature.f_65731_), features(plains, GenerationStep.Decoration.UNDERGROUND_ORES));
        // The hangar must come before the derelict titan, since lists compare by position.
        assertEquals(List.of(ModFeatures.HANGAR.get(), ModFeatures.DERELICT_TITAN.get()),
                features(plains, GenerationStep.Decoration.SURFACE_STRUCTURES));
        // Nether, end and NONE biomes get nothing at any decoration step, and the category and
        // step go into the failure message.
        for (Biome.BiomeCategory other : List.of(Biome.BiomeCategory.NETHER, Biome.BiomeCategory.THEEND,
                Biome.BiomeCategory.NONE)) {
            BiomeGenerationSettingsBuilder generation = load(other);
            for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
                assertTrue(generation.getFeatures(step).isEmpty(), other + " " + step);
            }
        }
    }

    @Test
    void hangarBuildsOnLevelGroundWithItsLootChestAndRefusesUnevenGround() {
        Host h = new Host().floor(6);
        assertTrue(place(h, ModFeatures.HANGAR.get()));
        assertEquals(ModBlocks.BAY_CORE.get(), h.level.m_8055_(ORIGIN).m_60734_());
        // Scanning 4 blocks each way at y 0 must find exactly one chest, holding the hangar loot
        // table.
        assertEquals(List.of("mechavanguard:chests/hangar"), lootChests(h, 4));

        Host uneven = new Host().floor(6);
        // A column 5 high at (4, y, 4) makes the ground uneven where the hangar checks it.
        for (int y = 0; y < 5; y++) {
            uneven.level.m_7731_(new BlockPos(4, y, 4), Blocks.f_50652_.m_49966_(), 3);
        }
        assertFalse(place(uneven, ModFeatures.HANGAR.get()));
        // A refused placement builds nothing: the origin, where the bay core stood on level
        // ground, is checked with m_60795_.
        assertTrue(uneven.level.m_8055_(ORIGIN).m_60795_());
    }

    @Test
    void derelictTitanBuildsOnLevelGroundWithThreeLootChestsAndRefusesUnevenGround() {
        Host h = new Host().floor(16);
        assertTrue(place(h, ModFeatures.DERELICT_TITAN.get()));
        assertEquals(ModBlocks.TITAN_ALLOY_BLOCK.get(), h.level.m_8055_(new BlockPos(2, 0, -9)).m_60734_());
        // Three chests within 14 blocks, all with the derelict titan table; a chest without a
        // table would show up as the string null and fail this.
        assertEquals(List.of("mechavanguard:chests/derelict_titan", "mechavanguard:chests/derelict_titan",
                "mechavanguard:chests/derelict_titan"), lootChests(h, 14));
        // Counts BAY_FRAME blocks at y 0 over x from -12 to 12 and z from -14 to 14; at least one
        // must be there.
        int debris = 0;
        for (int x = -12; x <= 12; x++) {
            for (int z = -14; z <= 14; z++) {
                debris += h.level.m_8055_(new BlockPos(x, 0, z)).m_60734_() == ModBlocks.BAY_FRAME.get() ? 1 : 0;
            }
        }
        assertTrue(debris > 0, "debris lies on the level ground around the wreck");

        Host uneven = new Host().floor(16);
        // The 7-high column at (12, y, 16) stands outside the debris scan yet still makes
        // placement fail, so the ground check reaches past the area scanned above.
        for (int y = 0; y < 7; y++) {
            uneven.level.m_7731_(new BlockPos(12, y, 16), Blocks.f_50652_.m_49966_(), 3);
        }
        assertFalse(place(uneven, ModFeatures.DERELICT_TITAN.get()));
        // (0, 0, 3) is checked to show that no part of the wreck was built.
        assertTrue(uneven.level.m_8055_(new BlockPos(0, 0, 3)).m_60795_());
    }

    private static BiomeGenerationSettingsBuilder load(Biome.BiomeCategory category) {
        BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder();
        // Only the category differs between calls; the biome name is fixed, and the builder passed
        // in is the one returned for reading.
        MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(new ResourceLocation("minecraft", "test"), category, generation));
        return generation;
    }

    private static List<Object> features(BiomeGenerationSettingsBuilder generation, GenerationStep.Decoration step) {
        List<Object> out = new ArrayList<>();
        for (Holder<PlacedFeature> placed : generation.getFeatures(step)) {
            // Each holder is unwrapped twice, from placed feature to configured feature to the
            // Feature itself, so the list can be compared with the registry entries.
            out.add(placed.m_203334_().feature().m_203334_().feature());
        }
        return out;
    }

    private static boolean place(Host h, Feature<NoneFeatureConfiguration> feature) {
        // The fixed seed 7 makes each run place the same way; the boolean result tells whether the
        // feature was placed.
        return feature.m_142674_(new FeaturePlaceContext<>(h.level, new Random(7), ORIGIN,
                NoneFeatureConfiguration.f_67816_));
    }

    /** The loot tables of the chests at y = 0 within the radius, each of which must exist as a data file. */
    private static List<String> lootChests(Host h, int radius) {
        // Scans x, then z, at y 0 over a square 2 × radius + 1 wide (9 by 9 for radius 4), so the
        // list order follows that scan.
        List<String> tables = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (h.level.m_7702_(new BlockPos(x, 0, z)) instanceof RandomizableContainerBlockEntity chest) {
                    ResourceLocation table = chest.lootTable;
                    // String.valueOf turns a missing table into null text, which fails the
                    // caller's comparison, while the file check runs only for a table that is set.
                    tables.add(String.valueOf(table));
                    if (table != null) {
                        // The data file path is built from m_135827_ and then m_135815_, and the
                        // assertion fails with the table's name when that JSON is not a resource
                        // on the test classpath.
                        assertNotNull(WorldgenTest.class.getResource("/data/" + table.m_135827_() + "/loot_tables/"
                                + table.m_135815_() + ".json"), table.toString());
                    }
                }
            }
        }
        return tables;
    }
}
