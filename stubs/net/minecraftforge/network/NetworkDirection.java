// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
