// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** Drawing does nothing; text goes through the Font, which keeps it. */
public class GuiComponent {
    public static void m_93172_(PoseStack pose, int minX, int minY, int maxX, int maxY, int colour) {
    }

    public static void m_93215_(PoseStack pose, Font font, Component text, int x, int y, int colour) {
        font.m_92763_(pose, text, x, y, colour);
    }

    public static void m_93143_(PoseStack pose, int x, int y, int blitOffset, float u, float v, int width, int height,
            int sheetHeight, int sheetWidth) {
    }

    public void m_93228_(PoseStack pose, int x, int y, int u, int v, int width, int height) {
    }
}
