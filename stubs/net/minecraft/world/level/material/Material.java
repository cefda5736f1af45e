// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.material;

public class Material {
    public static final Material f_76278_ = new Material(true);
    public static final Material f_76279_ = new Material(true);

    /** Blocks motion and can carry what stands on it (internal). */
    public final boolean solid;

    public Material(boolean solid) {
        this.solid = solid;
    }
}
