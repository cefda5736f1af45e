// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.util.valueproviders;

public class UniformInt {
    private UniformInt() {
    }

    public static UniformInt m_146622_(int min, int max) {
        return new UniformInt();
    }
}
