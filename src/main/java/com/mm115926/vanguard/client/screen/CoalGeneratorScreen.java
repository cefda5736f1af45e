/*
 * Draws the coal generator panel on the client from values the menu exposes. It draws the
 * background texture, then a flame whose height follows the burn left, then an energy bar that
 * fills from the bottom. A stored/capacity tooltip appears while the mouse is over the bar. Both
 * overlays come from the same texture, right of the 176-pixel panel: the flame sprite at the top
 * and the energy strip just below it.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.menu.CoalGeneratorMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The coal generator GUI: a flame over the fuel slot and an energy gauge with its reading. */
public class CoalGeneratorScreen extends AbstractContainerScreen<CoalGeneratorMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mechavanguard", "textures/gui/coal_generator.png");
    /**
     * FLAME is the flame sprite's width and height in pixels. The energy strip in the texture
     * starts at v = FLAME, directly under it.
     */
    private static final int FLAME = 14;
    private static final int ENERGY_X = 152;
    private static final int ENERGY_Y = 16;
    private static final int ENERGY_W = 14;
    private static final int ENERGY_H = 54;

    public CoalGeneratorScreen(CoalGeneratorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // The panel is 176 by 166, which puts the inventory label at 166 - 94 = 72.
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.blit(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        // The flame shrinks from the top as the fuel burns down.
        if (f_97732_.isBurning()) {
            // burn goes up to FLAME - 1 = 13, and burn + 1 rows are drawn, aligned to the bottom.
            // At burn 13, all 14 rows are drawn from v 0 at y + 36; at burn 0, only the bottom row
            // is drawn, from v 13 at y + 49.
            int burn = f_97732_.burnScaled(FLAME - 1);
            gfx.blit(TEXTURE, f_97735_ + 45, f_97736_ + 36 + FLAME - 1 - burn,
                    176, FLAME - 1 - burn, FLAME, burn + 1);
        }

        // A fill of 54 draws the whole strip from v 14. A fill of 27 draws its lower half,
        // starting at screen y + 43 and texture v 41.
        int fill = f_97732_.energyScaled(ENERGY_H);
        gfx.blit(TEXTURE, f_97735_ + ENERGY_X, f_97736_ + ENERGY_Y + ENERGY_H - fill,
                176, ENERGY_H + FLAME - fill, ENERGY_W, fill);
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        // The world is dimmed first, then the container is drawn, then the gauge tooltip, and last
        // any hovered slot's tooltip, so tooltips end up on top.
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        // The hover test is relative to the panel corner, so the gauge constants are passed as
        // they are.
        if (m_6774_(ENERGY_X, ENERGY_Y, ENERGY_W, ENERGY_H, mouseX, mouseY)) {
            m_96617_(pose, List.of(new TranslatableComponent("gui.mechavanguard.stored",
                    f_97732_.energyStored(), f_97732_.energyCapacity()).m_7532_()), mouseX, mouseY);
        }
        m_7025_(pose, mouseX, mouseY);
    }
}
