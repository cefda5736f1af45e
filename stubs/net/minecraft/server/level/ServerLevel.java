// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    public ServerLevel() {
        super(false, null);
    }

    /**
     * Sends nothing and gives 0; Minecraft returns how many players were sent particles.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        return 0;
    }
}
