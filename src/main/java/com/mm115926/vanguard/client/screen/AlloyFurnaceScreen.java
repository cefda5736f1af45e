/*
 * Draws the alloy furnace's background from one texture, then overlays a flame and a progress
 * arrow. Both are cut from the texture's strip starting at u 176 and sized by AlloyFurnaceMenu's
 * litScaled and progressScaled. The screen keeps no state of its own and reads the menu afresh
 * every frame.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.menu.AlloyFurnaceMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The alloy furnace GUI: two inputs, fuel under a flame, and a progress arrow to the output. */
public class AlloyFurnaceScreen extends AbstractContainerScreen<AlloyFurnaceMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mechavanguard", "textures/gui/alloy_furnace.png");
    private static final int FLAME = 14;

    public AlloyFurnaceScreen(AlloyFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // The inventory label sits 94 pixels above the bottom, which is row 72 on this 166-high
        // panel.
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.blit(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        // The flame shrinks from the top as the fuel burns down.
        if (f_97732_.isLit()) {
            // litScaled(13) drives the flame. Drawing lit + 1 rows starting at row 13 - lit keeps
            // the bottom edge fixed: at lit 13 the whole 14-row flame shows, and at lit 0 a single
            // bottom row does.
            int lit = f_97732_.litScaled(FLAME - 1);
            gfx.blit(TEXTURE, f_97735_ + 56, f_97736_ + 36 + FLAME - 1 - lit,
                    176, FLAME - 1 - lit, FLAME, lit + 1);
        }

        // The arrow is always at least one pixel wide. If progressScaled(24) gives 12, 13 pixels
        // show, taken from the strip just under the flame at row 14.
        int progress = f_97732_.progressScaled(24);
        gfx.blit(TEXTURE, f_97735_ + 86, f_97736_ + 34, 176, FLAME, progress + 1, 16);
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        m_7025_(pose, mouseX, mouseY);
    }
}
