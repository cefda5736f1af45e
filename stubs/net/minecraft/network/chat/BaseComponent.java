// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseComponent implements MutableComponent {
    private final List<Component> siblings = new ArrayList<>();

    protected abstract String m_6111_();

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(m_6111_());
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }

    /**
     * Gives plain text, while the game prints a debug form with siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
