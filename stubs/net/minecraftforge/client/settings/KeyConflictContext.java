// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL, IN_GAME
}
