// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core.util;

public class Color {
    public static final Color WHITE = ofOpaque(0xFFFFFF);

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    public static Color ofOpaque(int rgb) {
        return new Color(0xFF000000 | rgb);
    }

    public int getColor() {
        return argb;
    }
}
