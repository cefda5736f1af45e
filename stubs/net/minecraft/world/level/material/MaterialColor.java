// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.material;

public class MaterialColor {
    public static final MaterialColor f_76409_ = new MaterialColor();
    public static final MaterialColor f_76420_ = new MaterialColor();
}
