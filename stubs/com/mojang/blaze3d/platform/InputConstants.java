// Stand-in for Mojang's libraries (Minecraft 1.18.2): only the members Mecha Vanguard calls.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;

        public Key m_84895_(int value) {
            // Makes a new Key each call; the game caches one per code.
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public Component m_84875_() {
            if (type == Type.MOUSE) {
                return new TextComponent(value == 0 ? "Left Button" : value == 1 ? "Right Button" : "Button " + (value + 1));
            }
            return new TextComponent(value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value);
        }
    }
}
