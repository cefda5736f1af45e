// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL, IN_GAME
}
