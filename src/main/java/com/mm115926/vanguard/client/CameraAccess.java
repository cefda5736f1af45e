package com.mm115926.vanguard.client;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Reflective access to {@link Camera}'s private {@code m_90566_} "get max
 * zoom" and {@code m_90568_} "move the camera" vanilla methods, used to
 * reposition the camera along its own facing.
 */
final class CameraAccess
{
    private CameraAccess() {}

    /**
     * Both lookups run once when the class loads. If either one fails it stays null, and pullBack
     * then does nothing for the whole session.
     */
    private static final Method MAX_ZOOM = find("m_90566_", double.class);
    private static final Method MOVE = find("m_90568_", double.class, double.class, double.class);

    /**
     * Any RuntimeException from the lookup becomes null, so a missing method cannot stop this
     * class from loading.
     */
    private static Method find(String methodName, Class<?>... args)
    {
        try
        {
            Method method = ObfuscationReflectionHelper.findMethod(Camera.class, methodName, args);
            method.setAccessible(true);
            return method;
        }
        catch (RuntimeException e)
        {
            return null; // a missing hook only disables the pull-back
        }
    }

    /** Pulls the camera back by up to {@code extra} along its own facing, never through a block. */
    static void pullBack(Camera camera, double extra)
    {
        if (MAX_ZOOM == null || MOVE == null || extra <= 0) return;
        try
        {
            double allowed = (double) MAX_ZOOM.invoke(camera, extra); // room before the camera collides
            // The move uses the negative distance, which takes the camera backwards. A clearance
            // of 0.05 or less skips the move, so a camera already against a block stays where it
            // is.
            if (allowed > 0.05) MOVE.invoke(camera, -allowed, 0.0, 0.0);
        }
        catch (ReflectiveOperationException | IllegalArgumentException ignored) {}
    }
}
