/*
 * Registers two world-generation features in the mechavanguard namespace, both typed on
 * NoneFeatureConfiguration so they carry no settings of their own.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.worldgen.DerelictTitanFeature;
import com.mm115926.vanguard.worldgen.HangarFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
    private ModFeatures() {}

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "mechavanguard");

    /**
     * Both constructors receive NoneFeatureConfiguration.f_67815_, and each supplier runs only
     * when Forge fires feature registration.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> HANGAR =
            FEATURES.register("hangar", () -> new HangarFeature(NoneFeatureConfiguration.f_67815_));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> DERELICT_TITAN =
            FEATURES.register("derelict_titan", () -> new DerelictTitanFeature(NoneFeatureConfiguration.f_67815_));
}
