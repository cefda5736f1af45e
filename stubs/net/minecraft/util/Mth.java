// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin and Math.cos; Minecraft reads a 65536-sample table, so results differ
     * slightly.
     */
    public static float m_14031_(float f) {
        return (float) Math.sin(f);
    }

    public static float m_14089_(float f) {
        return (float) Math.cos(f);
    }

    public static int m_14107_(double d) {
        return (int) Math.floor(d);
    }

    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
