// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's own player: the client copy of the server player, with the movement input of the keys. */
public class LocalPlayer extends Player {
    public final Input f_108618_ = new Input();

    /**
     * The real constructor takes the client, its connection, stats and recipe book.
     */
    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
