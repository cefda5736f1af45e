// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only five formatting codes, with no colour values, unlike the full real enum.
     */
    AQUA, DARK_GRAY, GRAY, GREEN, RED
}
