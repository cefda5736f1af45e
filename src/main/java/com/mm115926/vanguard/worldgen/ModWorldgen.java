/*
 * Builds three placed features, a titanium ore vein and the hangar and derelict titan structures,
 * and adds them to biome generation as each biome loads. register() fills the three static holders
 * that onBiomeLoading reads, so it must run before biomes load; until it does, nothing is added.
 * It calls get() on mod block and feature registry objects, so it must also run after those are
 * registered.
 */
package com.mm115926.vanguard.worldgen;

import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModFeatures;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.features.FeatureUtils;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.heightproviders.TrapezoidHeight;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Builds the ore and structure placements and adds them to suitable biomes on biome load. */
@Mod.EventBusSubscriber(modid = "mechavanguard")
public final class ModWorldgen {
    private ModWorldgen() {}

    /**
     * These stay null until register() runs. onBiomeLoading tests only titaniumOre, which works
     * because register() sets all three together.
     */
    private static Holder<PlacedFeature> titaniumOre;
    private static Holder<PlacedFeature> hangar;
    private static Holder<PlacedFeature> derelictTitan;

    /** Creates the placement holders. */
    public static void register() {
        // The configured ore has two targets: blocks in the first tag become titanium ore and
        // blocks in the second become deepslate titanium ore, with a vein size of 6.
        Holder<ConfiguredFeature<OreConfiguration, ?>> ore = FeatureUtils.m_206488_(id("titanium_ore"),
                Feature.f_65731_, new OreConfiguration(List.of(
                        OreConfiguration.m_161021_(new TagMatchTest(BlockTags.f_144266_),
                                ModBlocks.TITANIUM_ORE.get().m_49966_()),
                        OreConfiguration.m_161021_(new TagMatchTest(BlockTags.f_144267_),
                                ModBlocks.DEEPSLATE_TITANIUM_ORE.get().m_49966_())), 6));   // vein size
        // There are five vein attempts per chunk. Each takes a random x/z in the chunk and a Y
        // between -48 and 40, weighted toward the middle at about Y -4 ((-48 + 40) / 2), and is
        // kept only where the biome filter allows.
        titaniumOre = PlacementUtils.m_206513_(id("titanium_ore"), ore,
                CountPlacement.m_191628_(5),        // veins per chunk
                InSquarePlacement.m_191715_(),
                HeightRangePlacement.m_191683_(TrapezoidHeight.m_162006_(
                        VerticalAnchor.m_158922_(-48), VerticalAnchor.m_158922_(40))),
                BiomeFilter.m_191561_());

        // Structure rarity: 1-in-N chunks.
        hangar = PlacementUtils.m_206513_(id("hangar"),
                FeatureUtils.m_206488_(id("hangar"), ModFeatures.HANGAR.get(), NoneFeatureConfiguration.f_67816_),
                RarityFilter.m_191900_(2500), InSquarePlacement.m_191715_(),
                HeightmapPlacement.m_191702_(Heightmap.Types.WORLD_SURFACE_WG), BiomeFilter.m_191561_());

        // About one chunk in 4800 is tried, against one in 2500 for the hangar. Placement only
        // picks a surface position; the feature can still return false when flatFloor finds the
        // ground uneven.
        derelictTitan = PlacementUtils.m_206513_(id("derelict_titan"),
                FeatureUtils.m_206488_(id("derelict_titan"), ModFeatures.DERELICT_TITAN.get(), NoneFeatureConfiguration.f_67816_),
                RarityFilter.m_191900_(4800), InSquarePlacement.m_191715_(),
                HeightmapPlacement.m_191702_(Heightmap.Types.WORLD_SURFACE_WG), BiomeFilter.m_191561_());
    }

    /**
     * For example, id("hangar") gives "mechavanguard:hangar", the name used for both the
     * configured and the placed feature.
     */
    private static String id(String path) {
        return "mechavanguard:" + path;
    }

    /**
     * HIGH priority adds these features before normal-priority listeners see the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBiomeLoading(BiomeLoadingEvent event) {
        if (titaniumOre == null) return;
        Biome.BiomeCategory cat = event.getCategory();
        // Every category except nether, end and none gets all three features, so oceans and rivers
        // receive the structures too.
        if (cat != Biome.BiomeCategory.NETHER && cat != Biome.BiomeCategory.THEEND
                && cat != Biome.BiomeCategory.NONE) {
            // The ore goes in the underground-ores step, and both structures go in the
            // surface-structures step.
            event.getGeneration().getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES).add(titaniumOre);
            event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).add(hangar);
            event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).add(derelictTitan);
        }
    }
}
