// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.heightproviders.TrapezoidHeight;

public record HeightRangePlacement(TrapezoidHeight height) implements PlacementModifier {
    public static HeightRangePlacement m_191683_(TrapezoidHeight height) {
        return new HeightRangePlacement(height);
    }
}
