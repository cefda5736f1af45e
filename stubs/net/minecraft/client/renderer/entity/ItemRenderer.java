// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemStack;

/** Draws no item; the count of a stack of more than one is drawn through the Font, which keeps it. */
public class ItemRenderer {
    public void m_115203_(ItemStack stack, int x, int y) {
    }

    public void m_115169_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            font.m_92750_(null, count, x + 17 - Font.GLYPH * count.length(), y + 9, 0xFFFFFF);
        }
    }
}
