// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.data.worldgen.placement;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class PlacementUtils {
    public static Holder<PlacedFeature> m_206513_(String id, Holder<? extends ConfiguredFeature<?, ?>> feature,
                                                  PlacementModifier... placement) {
        // The id is ignored and nothing is registered, unlike the game.
        return Holder.m_205709_(new PlacedFeature(feature, List.of(placement)));
    }
}
