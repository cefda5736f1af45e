// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Feature<FC> extends ForgeRegistryEntry<Feature<?>> {
    /** The game's ore feature: the stand-in generates no chunks, so it places nothing. */
    public static final Feature<OreConfiguration> f_65731_ = new Feature<OreConfiguration>(new Codec<OreConfiguration>() {
    }) {
        @Override
        public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
            return false;
        }
    };

    public Feature(Codec<FC> codec) {
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
