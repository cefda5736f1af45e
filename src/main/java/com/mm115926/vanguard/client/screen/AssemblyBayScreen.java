/*
 * Shows the Assembly Bay menu over a 176 by 180 background and adds a single button. Pressing it
 * sends AssemblyBayMenu.BUTTON_ASSEMBLE to the menu's button handler on this side and the same id
 * to the server through the game mode. The assembly work itself is done by the menu, not by this
 * screen.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.menu.AssemblyBayMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The Assembly Bay GUI: the chassis and its sections laid out as a cross, and the Assemble button. */
public class AssemblyBayScreen extends AbstractContainerScreen<AssemblyBayMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("mechavanguard", "textures/gui/assembly_bay.png");

    public AssemblyBayScreen(AssemblyBayMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 180;
        // The inventory label y of 88 equals 180 - 92, two pixels lower than the height - 94 rule
        // used by AlloyFurnaceScreen.
        this.f_97731_ = 88;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button is added after the super call and placed relative to f_97735_ and f_97736_,
        // so it sits at 90,38 inside the panel.
        m_142416_(new Button(f_97735_ + 90, f_97736_ + 38, 76, 20,
                new TranslatableComponent("gui.mechavanguard.assemble"),
                b -> press(AssemblyBayMenu.BUTTON_ASSEMBLE)));
    }

    /** Presses a menu button here and on the server; a refusal comes back as a message. */
    private void press(int id) {
        // Both calls take the same id. The first runs the menu's handler here; the second goes out
        // through f_91072_ together with the menu's f_38840_.
        f_97732_.m_6366_(f_96541_.f_91074_, id);
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        Gfx gfx = new Gfx(pose);
        gfx.blit(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        m_7025_(pose, mouseX, mouseY);
    }
}
