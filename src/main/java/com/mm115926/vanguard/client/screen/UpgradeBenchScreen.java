/*
 * Draws the upgrade bench from a fixed 176 by 166 sheet, with two meters cut from the sheet's area
 * right of x 176: a progress arrow and an energy bar that fills from the bottom. Both meters read
 * values from the menu scaled to their pixel size. Hovering the bar shows stored and capacity
 * energy. The label pass prints an idle line or the plates, cores and energy needed, depending
 * only on whether platesNeeded is zero.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.menu.UpgradeBenchMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The upgrade bench GUI: a progress arrow, an energy gauge, and a line giving the cost in plates, cores and energy. */
public class UpgradeBenchScreen extends AbstractContainerScreen<UpgradeBenchMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mechavanguard", "textures/gui/upgrade_bench.png");
    private static final int ENERGY_X = 152;
    private static final int ENERGY_Y = 16;
    private static final int ENERGY_W = 14;
    private static final int ENERGY_H = 54;

    public UpgradeBenchScreen(UpgradeBenchMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.blit(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        int progress = f_97732_.progressScaled(24);
        // The width is progress plus 1, so a reading of 0 still draws one column and a full 24
        // draws 25.
        gfx.blit(TEXTURE, f_97735_ + 84, f_97736_ + 40, 176, 0, progress + 1, 16);

        int fill = f_97732_.energyScaled(ENERGY_H);
        // Anchored at the bottom: screen y and source v both move down by ENERGY_H - fill, so only
        // the lowest fill pixels of the bar art, which sits at v 16 to 70 below the arrow strip,
        // are drawn. Example: fill 20 gives screen offset 16 + 54 - 20 = 50 and source v 54 + 16 -
        // 20 = 50.
        gfx.blit(TEXTURE, f_97735_ + ENERGY_X, f_97736_ + ENERGY_Y + ENERGY_H - fill,
                176, ENERGY_H + 16 - fill, ENERGY_W, fill);
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        // Tests the same box the bar is drawn in.
        if (m_6774_(ENERGY_X, ENERGY_Y, ENERGY_W, ENERGY_H, mouseX, mouseY)) {
            m_96617_(pose, List.of(new TranslatableComponent("gui.mechavanguard.stored",
                    f_97732_.energyStored(), f_97732_.energyCapacity()).m_7532_()), mouseX, mouseY);
        }
        m_7025_(pose, mouseX, mouseY);
    }

    @Override
    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        super.m_7027_(pose, mouseX, mouseY);
        int plates = f_97732_.platesNeeded();
        // Only plates decide the idle line, even when cores or energy needed are above zero.
        Component cost = plates == 0
                ? new TranslatableComponent("container.mechavanguard.bench_idle")
                : new TranslatableComponent("container.mechavanguard.bench_cost", plates,
                        f_97732_.coresNeeded(), f_97732_.energyNeeded());
        gfx.drawString(f_96547_, cost, 8, 14, 0x404040, false);
    }
}
