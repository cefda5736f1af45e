/*
 * Renders any EnergyMenu as a slotless 176 by 60 panel: the background, then three text lines
 * built from the menu's values 0, 1 and 2. The label of the third line is picked by the menu's
 * kind. The screen reads the menu every frame and holds nothing itself, so the one class serves
 * every constant of EnergyReadout.Kind.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The energy readout of a solar panel, battery or charging pad: stored energy and one more figure. */
public class EnergyScreen extends AbstractContainerScreen<EnergyMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mechavanguard", "textures/gui/energy.png");

    public EnergyScreen(EnergyMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        // No inventory label position is set, because m_7027_ here never draws that label.
        this.f_97727_ = 60;
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.blit(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    /** The title and the readout lines; no inventory label, as there are no slots. */
    @Override
    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.drawString(f_96547_, f_96539_, 8, 6, 0x404040, false);
        // Values 0 and 1 fill the two arguments of the stored line; for the creative pad both read
        // 0.
        gfx.drawString(f_96547_, new TranslatableComponent("gui.mechavanguard.stored",
                f_97732_.value(0), f_97732_.value(1)), 8, 24, 0x404040, false);
        gfx.drawString(f_96547_, secondLine(), 8, 38, 0x404040, false);
    }

    /** What value 2 means for this kind of block. */
    private Component secondLine() {
        // The switch has no default, so adding a Kind will not compile until it gets a key here.
        String key = switch (f_97732_.kind()) {
            case SOLAR -> "gui.mechavanguard.rate";
            case BATTERY -> "gui.mechavanguard.cells";
            case PAD, CREATIVE -> "gui.mechavanguard.charge_rate";
        };
        // The same value 2 fills each key: a rate, a cell count or a charge rate, depending on the
        // kind.
        return new TranslatableComponent(key, f_97732_.value(2));
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        m_7025_(pose, mouseX, mouseY);
    }
}
