// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    default FormattedCharSequence m_7532_() {
        return this::getString;
    }
}
