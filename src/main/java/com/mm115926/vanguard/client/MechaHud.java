/*
 * Draws two in-game overlays that show only while the player rides a MechaEntity: PANEL, a status
 * block in the bottom-left corner, and RETICLE, a crosshair at the screen centre. Both read live
 * values from the mecha on every frame and keep no state of their own. PANEL stacks its rows by
 * the ROW_ offsets measured from the panel's top edge, and hands its bars to drawBar and each
 * weapon line to weaponRow. Colour carries the state: the energy and hull bars change colour at
 * fixed fractions, and weapon rows and the reticle dim while a weapon is cooling down or out of
 * ammo.
 */
package com.mm115926.vanguard.client;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaWeapon;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.client.gui.IIngameOverlay;

/**
 * In-flight information overlay: hull and capacitor status, both weapons' readiness and ammo,
 * and a centred targeting reticle coloured by whether the primary weapon can fire.
 */
public final class MechaHud {

    private MechaHud() {
    }

    private static final int PANEL_WIDTH = 124;
    private static final int BAR_HEIGHT = 6;
    private static final int TEXT_HEIGHT = 9;
    private static final int GAP = 3;
    private static final int MARGIN = 8;

    // Panel rows, top to bottom, measured from the panel's top edge.
    private static final int ROW_TITLE = 0;
    /**
     * The energy bar sits one text line plus a gap below the title, at 12. The hull bar at 32
     * follows the same rule, counted from the energy text at 20.
     */
    private static final int ROW_ENERGY_BAR = TEXT_HEIGHT + GAP;
    private static final int ROW_ENERGY_TEXT = 20;
    private static final int ROW_HULL_BAR = ROW_ENERGY_TEXT + TEXT_HEIGHT + GAP;
    private static final int ROW_HULL_TEXT = 40;
    private static final int ROW_PRIMARY = 54;
    private static final int ROW_PRIMARY_BAR = 64;
    private static final int ROW_SECONDARY = 69;
    private static final int ROW_SECONDARY_BAR = 79;
    /**
     * This equals the bottom edge of the secondary cooldown bar, which is 79 plus that bar's
     * 2-pixel height.
     */
    private static final int PANEL_HEIGHT = 81;

    private static final int COLOUR_BACKDROP = 0xA0000000;
    private static final int COLOUR_TRACK = 0xFF20242C;
    private static final int COLOUR_ENERGY = 0xFF46E0E8;
    private static final int COLOUR_ENERGY_LOW = 0xFFE0B040;
    private static final int COLOUR_ENERGY_EMPTY = 0xFFD04030;
    private static final int COLOUR_HEALTH = 0xFF52C45A;
    private static final int COLOUR_HEALTH_LOW = 0xFFD04030;
    private static final int COLOUR_LABEL = 0xFFAAB4C0;
    private static final int COLOUR_READY = 0xFF9EEAF0;
    private static final int COLOUR_SPENT = 0xFF5A616B;
    private static final int COLOUR_DRY = 0xFFD07040;

    /** Status panel drawn along the bottom-left corner. */
    public static final IIngameOverlay PANEL = (gui, pose, partialTick, screenWidth, screenHeight) -> {
        var graphics = new Gfx(pose);
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn when there is no player, when the player's m_20202_() result is not a
        // MechaEntity, or when the options flag checked below is set. RETICLE applies the same
        // three checks.
        if (minecraft.f_91074_ == null) {
            return;
        }
        if (!(minecraft.f_91074_.m_20202_() instanceof MechaEntity mecha)) {
            return;
        }
        if (minecraft.f_91066_.f_92062_) {
            return;
        }

        int x = MARGIN;
        // The extra BAR_HEIGHT lifts the panel clear of the bottom margin. On a 240-pixel-tall
        // screen y is 240 - 81 - 8 - 6 = 145, so the panel ends at 226 and its backdrop at 230.
        int y = screenHeight - PANEL_HEIGHT - MARGIN - BAR_HEIGHT;

        // The backdrop reaches 4 pixels past the panel on every side.
        graphics.fill(x - 4, y - 4, x + PANEL_WIDTH + 4, y + PANEL_HEIGHT + 4, COLOUR_BACKDROP);

        graphics.drawString(minecraft.f_91062_,
                new TranslatableComponent("entity.mechavanguard.mecha." + mecha.getVariant().id()),
                x, y + ROW_TITLE, 0xFFCBD3DE, false);

        int energy = mecha.getEnergy();
        // Capacity is held at 1 or more so that drawBar and energyColour never divide by zero. As
        // a result, a capacity of 0 is shown as "energy / 1 FE".
        int capacity = Math.max(1, mecha.getCapacity());
        drawBar(graphics, x, y + ROW_ENERGY_BAR, energy, capacity, PANEL_WIDTH, energyColour(energy, capacity));
        graphics.drawString(minecraft.f_91062_, energy + " / " + capacity + " FE",
                x, y + ROW_ENERGY_TEXT, COLOUR_LABEL, false);

        float health = mecha.m_21223_();
        float maxHealth = Math.max(1, mecha.m_21233_());
        // The bar uses truncated health while the label rounds up. So 7.6 of 20 fills 7/20 of the
        // bar but reads 8. At exactly 30% (6 of 20) the low colour is already used.
        drawBar(graphics, x, y + ROW_HULL_BAR, (int) health, (int) maxHealth, PANEL_WIDTH,
                health / maxHealth > 0.3F ? COLOUR_HEALTH : COLOUR_HEALTH_LOW);
        graphics.drawString(minecraft.f_91062_,
                new TranslatableComponent("hud.mechavanguard.hull", (int) Math.ceil(health), (int) Math.ceil(maxHealth)),
                x, y + ROW_HULL_TEXT, COLOUR_LABEL, false);

        weaponRow(graphics, minecraft, mecha, true, x, y + ROW_PRIMARY, y + ROW_PRIMARY_BAR);
        weaponRow(graphics, minecraft, mecha, false, x, y + ROW_SECONDARY, y + ROW_SECONDARY_BAR);
    };

    private static void weaponRow(Gfx graphics, Minecraft minecraft, MechaEntity mecha, boolean primary,
            int x, int textY, int barY) {
        MechaWeapon weapon = mecha.weapon(primary);
        int stored = mecha.ammo(primary);
        int cooldown = mecha.cooldown(primary);

        // Being out of ammo outranks cooldown when the colour is picked, and one colour serves
        // both the text and the bar.
        boolean dry = weapon.needsAmmo() && stored <= 0;
        int colour = dry ? COLOUR_DRY : cooldown > 0 ? COLOUR_SPENT : COLOUR_READY;

        // Each row names the key currently bound to its own key mapping from the game options.
        KeyMapping trigger = primary ? minecraft.f_91066_.f_92095_ : minecraft.f_91066_.f_92096_;
        Component keyName = trigger.getKey().m_84875_();

        // A weapon that needs no ammo shows an infinity sign in place of a count.
        Component ammoReadout = weapon.needsAmmo()
                ? new TextComponent(String.valueOf(stored))
                : new TextComponent("\u221E");
        graphics.drawString(minecraft.f_91062_,
                new TranslatableComponent("hud.mechavanguard.weapon",
                        new TranslatableComponent("weapon.mechavanguard." + weapon.id()),
                        keyName, ammoReadout),
                x, textY, colour, false);

        // The bar shows recharge progress. With a 40-tick weapon cooldown and 10 ticks left, ready
        // is 30 and the fill is 124 * 30 / 40 = 93 pixels. A remaining cooldown of 0 fills the
        // bar, and a weapon cooldown of 0 is treated as 1.
        int total = Math.max(1, weapon.cooldown());
        int ready = total - Math.min(cooldown, total);
        graphics.fill(x, barY, x + PANEL_WIDTH, barY + 2, COLOUR_TRACK);
        graphics.fill(x, barY, x + PANEL_WIDTH * ready / total, barY + 2, colour);
    }

    /** Crosshair drawn at the centre of the screen. */
    public static final IIngameOverlay RETICLE = (gui, pose, partialTick, screenWidth, screenHeight) -> {
        var graphics = new Gfx(pose);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        if (!(minecraft.f_91074_.m_20202_() instanceof MechaEntity mecha)) {
            return;
        }
        if (minecraft.f_91066_.f_92062_) {
            return;
        }

        int cx = screenWidth / 2;
        int cy = screenHeight / 2;
        // The reticle's colours follow the primary weapon only.
        boolean locked = mecha.canFire(true);
        int colour = locked ? COLOUR_READY : COLOUR_SPENT;
        int accent = locked ? COLOUR_ENERGY : COLOUR_SPENT;

        // Four 6-by-2 arms surround a 2-by-2 centre dot, and each arm starts 3 pixels from the
        // centre.
        graphics.fill(cx - 9, cy - 1, cx - 3, cy + 1, colour);
        graphics.fill(cx + 3, cy - 1, cx + 9, cy + 1, colour);
        graphics.fill(cx - 1, cy - 9, cx + 1, cy - 3, colour);
        graphics.fill(cx - 1, cy + 3, cx + 1, cy + 9, colour);
        graphics.fill(cx - 1, cy - 1, cx + 1, cy + 1, accent);

        // The corner brackets sit 13 pixels out on both axes, each with 5-pixel legs pointing
        // outward. Math.min and Math.max keep each fill's first corner above and to the left of
        // its second. For sx = -1, for example, the horizontal leg runs from cx-18 to cx-13.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sy = -1; sy <= 1; sy += 2) {
                int bx = cx + sx * 13;
                int by = cy + sy * 13;
                graphics.fill(Math.min(bx, bx + sx * 5), by,
                        Math.max(bx, bx + sx * 5), by + 1, accent);
                graphics.fill(bx, Math.min(by, by + sy * 5),
                        bx + 1, Math.max(by, by + sy * 5), accent);
            }
        }
    };

    private static void drawBar(Gfx graphics, int x, int y, int value, int max, int width, int colour) {
        // Multiplying as a long stops value * width from overflowing before the division. The
        // result is clamped to 0..width: 2500 of 10000 across 124 pixels fills 31, a negative
        // value fills nothing, and an over-full value fills the whole track.
        int filled = Math.max(0, Math.min(width, (int) ((long) value * width / max)));
        graphics.fill(x, y, x + width, y + BAR_HEIGHT, COLOUR_TRACK);
        graphics.fill(x, y, x + filled, y + BAR_HEIGHT, colour);
    }

    private static int energyColour(int stored, int capacity) {
        // A ratio above one half gives the normal colour, above one fifth the low colour, and
        // anything else the empty colour. Exactly 0.5 already counts as low.
        float ratio = (float) stored / capacity;
        if (ratio > 0.5F) {
            return COLOUR_ENERGY;
        }
        return ratio > 0.2F ? COLOUR_ENERGY_LOW : COLOUR_ENERGY_EMPTY;
    }
}
