// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    private final Camera camera;

    public EntityViewRenderEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public static class CameraSetup extends EntityViewRenderEvent {
        public CameraSetup(Camera camera) {
            super(camera);
        }
    }
}
