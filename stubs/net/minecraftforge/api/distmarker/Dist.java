// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
