// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * Holds only the default bindings; the game's Options also loads and saves the player's settings
 * from a file.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92095_ = mouse("key.use", 1);
    public final KeyMapping f_92096_ = mouse("key.attack", 0);
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping mouse(String name, int button) {
        return new KeyMapping(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.MOUSE, button, "key.categories.gameplay");
    }

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
