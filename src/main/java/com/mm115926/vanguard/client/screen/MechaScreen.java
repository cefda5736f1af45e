/*
 * Draws the mecha's container screen from one of two texture sheets, picked by whether the variant
 * is titan, and runs a scrollbar for the cargo rows. The constructor takes the sheet and every
 * size from the menu's layout, and the background pass blits the sheet, then the ghost ammo icons,
 * then the knob. Wheel, press and drag all end in setScroll, which clamps the row and hands it to
 * the menu as a button id. The menu's scrollRow then drives both the knob position and the cargo
 * label. draggingKnob ties a press on the track to later drag events until any button is released.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaWeapon;
import com.mm115926.vanguard.menu.MechaMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The mecha GUI, drawn from one sheet per chassis: ammo slots up top, then the modules strip,
 * then the cargo bay, which scrolls when it has more rows than fit on the sheet.
 */
public class MechaScreen extends AbstractContainerScreen<MechaMenu> {

    /**
     * Filled over each ghost ammo icon after the item is drawn, so the item shows through faded.
     */
    private static final int GHOST_WASH = 0xC0C6C6C6;
    /**
     * KNOB_WIDTH is also the clickable width of the track, and KNOB_HEIGHT is taken off the track
     * height to get the knob's travel.
     */
    private static final int KNOB_WIDTH = 12;
    private static final int KNOB_HEIGHT = 15;

    private static final ResourceLocation LIGHT =
            new ResourceLocation("mechavanguard", "textures/gui/mecha.png");
    private static final ResourceLocation TITAN =
            new ResourceLocation("mechavanguard", "textures/gui/mecha_titan.png");

    /**
     * Both are fixed in the constructor, and sheetHeight is passed to the blit as the texture's
     * height, 384 for the titan sheet and 256 otherwise, while the width stays 256.
     */
    private final ResourceLocation texture;
    private final int sheetHeight;

    /** True while the scroll knob is being dragged, so motion keeps scrolling until the button lets go. */
    private boolean draggingKnob;

    public MechaScreen(MechaMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        boolean titan = menu.mecha().getVariant().titan();
        this.texture = titan ? TITAN : LIGHT;
        this.sheetHeight = titan ? 384 : 256;
        this.f_97726_ = menu.layout().width();
        this.f_97727_ = menu.layout().height();
        this.f_97730_ = menu.layout().playerX();
        // Uses playerY minus LABEL_GAP, the same offset m_7027_ applies to moduleY and cargoY when
        // it places its text.
        this.f_97731_ = menu.layout().playerY() - MechaMenu.LABEL_GAP;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Right-aligned in the top strip.
        if (f_97732_.mecha().getVariant().weightClass().crew() > 1) {
            // A 76 wide button placed 84 from the right edge leaves an 8 px margin, and passing
            // this screen as parent lets Done come back here.
            m_142416_(new Button(f_97735_ + f_97726_ - 84, f_97736_ + 4, 76, 14,
                    new TranslatableComponent("gui.mechavanguard.settings"),
                    b -> f_96541_.m_91152_(new MechaSettingsScreen(f_97732_.mecha(), this))));
        }
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        // Only the f_97726_ by f_97727_ region from the sheet's top-left corner is drawn, and the
        // last two arguments give the full sheet size.
        gfx.blit(texture, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_, 256, sheetHeight);
        // Drawn after the sheet so both sit on top of it.
        renderAmmoGhosts(gfx);
        renderScrollKnob(gfx);
    }

    // ---- layout, local to the sheet ----

    private MechaMenu.Layout layout() {
        return f_97732_.layout();
    }

    private int trackTop() {
        return f_97736_ + layout().cargoY();
    }

    private int trackHeight() {
        // Each cargo row is 18 px, so the track spans exactly the visible rows.
        return layout().visibleRows() * 18;
    }

    /** Where the knob stands for the menu's current scroll row — at the top when there's no room to scroll. */
    private int knobY() {
        int max = layout().maxScrollRow();
        // Guards against dividing by zero when every row fits.
        if (max == 0) {
            return trackTop();
        }
        int travel = trackHeight() - KNOB_HEIGHT;
        // Example: 6 visible rows give a 108 px track and 93 px of travel, and with maxScrollRow 4
        // and scrollRow 2 the knob sits 93*2/4 = 46 px below trackTop after integer division.
        return trackTop() + travel * f_97732_.scrollRow() / max;
    }

    private void renderScrollKnob(Gfx gfx) {
        if (!layout().scrolls()) {
            return;
        }
        int x = f_97735_ + layout().scrollX();
        int y = knobY();
        // A bevelled knob: grey body, white top and left edges, dark right and bottom edges, then
        // three grip lines two pixels apart.
        gfx.fill(x, y, x + KNOB_WIDTH, y + KNOB_HEIGHT, 0xFF8B8B8B);
        gfx.fill(x, y, x + KNOB_WIDTH - 1, y + 1, 0xFFFFFFFF);
        gfx.fill(x, y, x + 1, y + KNOB_HEIGHT - 1, 0xFFFFFFFF);
        gfx.fill(x + KNOB_WIDTH - 1, y, x + KNOB_WIDTH, y + KNOB_HEIGHT, 0xFF373737);
        gfx.fill(x, y + KNOB_HEIGHT - 1, x + KNOB_WIDTH, y + KNOB_HEIGHT, 0xFF373737);
        for (int i = 0; i < 3; i++) {
            gfx.fill(x + 3, y + 5 + i * 2, x + KNOB_WIDTH - 3, y + 6 + i * 2, 0xFF5B5B5B);
        }
    }

    private void setScroll(int row) {
        int clamped = Mth.m_14045_(row, 0, layout().maxScrollRow());
        // Skips resending an unchanged row, such as when the wheel pushes past row 0 or a drag
        // stays within one row.
        if (clamped == f_97732_.scrollRow()) {
            return;
        }
        // The scroll row travels as a menu button id offset by 100.
        f_97732_.m_6366_(f_96541_.f_91074_, MechaMenu.SCROLL_BUTTON_BASE + clamped);
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, MechaMenu.SCROLL_BUTTON_BASE + clamped);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (layout().scrolls()) {
            // Only the sign of delta counts, so one notch moves one row, and a positive delta
            // moves toward row 0. While the cargo scrolls, every wheel event is taken here, even
            // with the cursor off the track.
            setScroll(f_97732_.scrollRow() - (int) Math.signum(delta));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A press anywhere on the track, not only on the knob, jumps there and starts a drag,
        // whichever button is pressed.
        if (layout().scrolls() && overTrack(mouseX, mouseY)) {
            draggingKnob = true;
            scrollTo(mouseY);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Scrolling continues after the cursor leaves the track, since only the flag is checked.
        if (draggingKnob) {
            scrollTo(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on every release, whatever the button or position.
        draggingKnob = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private boolean overTrack(double mouseX, double mouseY) {
        int x = f_97735_ + layout().scrollX();
        // The right and bottom edges are exclusive.
        return mouseX >= x && mouseX < x + KNOB_WIDTH
                && mouseY >= trackTop() && mouseY < trackTop() + trackHeight();
    }

    /** Maps a point on the track straight onto a row, with the knob centred on the cursor. */
    private void scrollTo(double mouseY) {
        // The floor of 1 keeps a track no taller than the knob from dividing by zero.
        int travel = Math.max(1, trackHeight() - KNOB_HEIGHT);
        // Taking off half the knob height centres the knob on the cursor. Example: with travel 93
        // and maxScrollRow 4, a cursor 54 px below trackTop gives (54 - 7.5) / 93 = 0.5, which is
        // row 2. Points beyond the track give fractions outside 0 to 1, and setScroll clamps them.
        double fraction = (mouseY - trackTop() - KNOB_HEIGHT / 2.0D) / travel;
        setScroll((int) Math.round(fraction * layout().maxScrollRow()));
    }

    /** Draws a washed-out ammo item in each empty ammo slot whose weapon needs ammo. */
    private void renderAmmoGhosts(Gfx gfx) {
        MechaEntity mecha = f_97732_.mecha();
        int slots = layout().ammoSlots();
        for (int i = 0; i < slots; i++) {
            if (!mecha.inventory().getStackInSlot(MechaEntity.SLOT_AMMO_START + i).m_41619_()) {
                continue;
            }
            // The first half of the slots belongs to one weapon, the second half to the other.
            MechaWeapon weapon = mecha.weapon(i < slots / 2);
            if (!weapon.needsAmmo()) {
                continue;
            }
            // Slots run left to right, AMMO_PER_ROW to a row and 18 px apart, from 8 px in and
            // starting at AMMO_Y.
            int x = f_97735_ + 8 + i % MechaMenu.AMMO_PER_ROW * 18;
            int y = f_97736_ + MechaMenu.AMMO_Y + i / MechaMenu.AMMO_PER_ROW * 18;
            gfx.renderItem(new ItemStack(weapon.ammo()), x, y);
            gfx.fill(x, y, x + 16, y + 16, GHOST_WASH);
        }
    }

    @Override
    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        super.m_7027_(pose, mouseX, mouseY); // title and inventory labels
        // These coordinates carry no f_97735_ or f_97736_ offset, unlike the background pass, so
        // they are relative to the sheet.
        gfx.drawString(f_96547_, new TranslatableComponent("container.mechavanguard.ammo"),
                8, 19, 0x404040, false);
        gfx.drawString(f_96547_, new TranslatableComponent("container.mechavanguard.modules"),
                8, layout().moduleY() - MechaMenu.LABEL_GAP, 0x404040, false);
        // Shows the rows in view, counted from 1, and the total: scrollRow 2 with 6 visible rows
        // out of 10 gives 3, 8 and 10.
        Component cargo = layout().scrolls()
                ? new TranslatableComponent("container.mechavanguard.cargo_rows",
                        f_97732_.scrollRow() + 1, f_97732_.scrollRow() + layout().visibleRows(),
                        layout().cargoRows())
                : new TranslatableComponent("container.mechavanguard.cargo");
        gfx.drawString(f_96547_, cargo, 8, layout().cargoY() - MechaMenu.LABEL_GAP, 0x404040, false);
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        // m_7333_ runs before the parent render and m_7025_ after it, so what m_7025_ draws lands
        // on top.
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        m_7025_(pose, mouseX, mouseY); // tooltips
    }
}
