// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The view point: a position looking along yaw/pitch; detached in third person. Nothing to collide with. */
public class Camera {
    private Vec3 position;
    private final float yRot;
    private final float xRot;
    private final boolean detached;

    public Camera(Vec3 position, float yRot, float xRot, boolean detached) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
        this.detached = detached;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public boolean m_90594_() {
        return detached;
    }

    /** Room behind the camera before it hits a block: no blocks are in the way here. */
    private double m_90566_(double distance) {
        return distance;
    }

    /** Moves along the facing (forward), up and left. */
    private void m_90568_(double forward, double up, double left) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        double fx = -Math.sin(yaw) * Math.cos(pitch);
        double fy = -Math.sin(pitch);
        double fz = Math.cos(yaw) * Math.cos(pitch);
        position = new Vec3(position.f_82479_ + fx * forward - Math.cos(yaw) * left,
                position.f_82480_ + fy * forward + up, position.f_82481_ + fz * forward - Math.sin(yaw) * left);
    }
}
