// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/** A key: held state, and the presses queued since they were last consumed. */
public class KeyMapping {
    private final InputConstants.Key key;
    private boolean down;
    private int clicks;

    /**
     * Name, context and category are ignored; the real key mapping keeps them.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.key = type.m_84895_(keyCode);
    }

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Pressing queues one click; releasing only lifts the key. */
    public void m_7249_(boolean down) {
        // The real setDown only sets the held state; here a press also queues a click.
        if (down && !this.down) clicks++;
        this.down = down;
    }
}
