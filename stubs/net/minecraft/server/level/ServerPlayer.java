// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * The real constructor takes the server, the level and a game profile.
     */
    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
