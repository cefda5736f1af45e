// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public Tag get(int i) {
        return list.get(i);
    }

    public int size() {
        return list.size();
    }

    /**
     * set and add take any tag type here; the game throws on a tag whose type differs from the
     * list's.
     */
    public Tag set(int i, Tag tag) {
        return list.set(i, tag);
    }

    public void add(int i, Tag tag) {
        list.add(i, tag);
    }

    public Tag remove(int i) {
        return list.remove(i);
    }

    public String m_128778_(int i) {
        return i < size() && get(i) instanceof StringTag s ? s.value() : "";
    }

    public byte m_7060_() {
        return 9;
    }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
}
