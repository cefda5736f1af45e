package com.mm115926.vanguard.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

/** Client-side key bindings for piloting a mecha. Default keys are GLFW key codes. */
public final class ModKeys {

    /**
     * Translation key for the controls-menu heading that all five bindings share. Each binding
     * uses the IN_GAME conflict context, so it acts only while no screen is open and is checked
     * for conflicts only against bindings whose contexts overlap.
     */
    private static final String CATEGORY = "key.categories.mechavanguard";

    private ModKeys() {
    }

    /** Held to descend; defaults to right shift. */
    public static final KeyMapping DESCEND = new KeyMapping(
            "key.mechavanguard.descend",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            344,
            CATEGORY);

    /** Leaves the mecha; defaults to G. */
    public static final KeyMapping DISMOUNT = new KeyMapping(
            "key.mechavanguard.dismount",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            71,
            CATEGORY);

    /** Recovers the mecha; defaults to R. */
    public static final KeyMapping RECOVER = new KeyMapping(
            "key.mechavanguard.recover",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            82,
            CATEGORY);

    /** Toggles the camera view; defaults to C. */
    public static final KeyMapping TOGGLE_VIEW = new KeyMapping(
            "key.mechavanguard.toggle_view",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            67,
            CATEGORY);

    /** Opens the mecha's inventory; defaults to X. */
    public static final KeyMapping MECHA_INVENTORY = new KeyMapping(
            "key.mechavanguard.mecha_inventory",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            88,
            CATEGORY);
}
