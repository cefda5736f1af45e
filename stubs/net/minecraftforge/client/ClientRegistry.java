// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class ClientRegistry {
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    public static void registerKeyBinding(KeyMapping key) {
        KEYS.add(key);
    }
}
