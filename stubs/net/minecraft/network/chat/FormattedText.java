// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
