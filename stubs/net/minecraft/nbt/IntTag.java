// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    /**
     * Always a new instance, where the real method caches small values; equality is by value.
     */
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }

    public byte m_7060_() {
        return 3;
    }

    public Tag m_6426_() {
        return this;
    }
}
