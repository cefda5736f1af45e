// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

public class OverlayRegistry {
    public static final Map<String, IIngameOverlay> OVERLAYS = new LinkedHashMap<>();

    public static IIngameOverlay registerOverlayTop(String name, IIngameOverlay overlay) {
        OVERLAYS.put(name, overlay);
        return overlay;
    }
}
