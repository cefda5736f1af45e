// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
