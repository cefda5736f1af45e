// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte m_7060_() {
        return 1;
    }

    public Tag m_6426_() {
        return this;
    }
}
