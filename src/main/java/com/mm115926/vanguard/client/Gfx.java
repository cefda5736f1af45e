/*
 * Wraps a single PoseStack so screen and HUD code can draw rectangles, text, textures and items by
 * passing only coordinates. Fills, text and textures are forwarded to GuiComponent or Font calls
 * with the stored pose, so they all share that pose's current transform. Item drawing goes through
 * the client's item renderer instead.
 */
package com.mm115926.vanguard.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Tiny 2D drawing facade over a {@link PoseStack}, built on {@link GuiComponent}.
 */
public final class Gfx extends GuiComponent
{
    /**
     * The pose is held, not copied, so pushes or translations the caller applies to it afterwards
     * affect later draws.
     */
    private final PoseStack pose;

    public Gfx(PoseStack pose)
    {
        this.pose = pose;
    }

    public PoseStack pose()
    {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int colour)
    {
        GuiComponent.m_93172_(pose, minX, minY, maxX, maxY, colour);
    }

    /**
     * The shadow flag chooses between the font's shadowed and plain draw calls, and the three
     * overloads differ only in the text type they accept.
     */
    public void drawString(Font font, Component text, int x, int y, int colour, boolean shadow)
    {
        if (shadow) font.m_92763_(pose, text, x, y, colour);
        else font.m_92889_(pose, text, x, y, colour);
    }

    public void drawString(Font font, String text, int x, int y, int colour, boolean shadow)
    {
        if (shadow) font.m_92750_(pose, text, x, y, colour);
        else font.m_92883_(pose, text, x, y, colour);
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow)
    {
        if (shadow) font.m_92744_(pose, text, x, y, colour);
        else font.m_92877_(pose, text, x, y, colour);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int colour)
    {
        GuiComponent.m_93215_(pose, font, text, x, y, colour);
    }

    /**
     * Shader, colour and texture are set on every call instead of being assumed from a previous
     * draw, so a blit that follows text or a fill still samples this texture.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height)
    {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        RenderSystem.m_157456_(0, texture);
        m_93228_(pose, x, y, u, v, width, height);
    }

    /**
     * This variant takes the texture sheet's width and height explicitly, for sheets that don't
     * match the size assumed by the shorter overload.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height,
            int sheetWidth, int sheetHeight)
    {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        RenderSystem.m_157456_(0, texture);
        GuiComponent.m_93143_(pose, x, y, 0, u, v, width, height, sheetHeight, sheetWidth);
    }

    /**
     * Items are drawn through the client's shared item renderer, which is not given this pose, so
     * transforms pushed on the pose are not passed to it.
     */
    public void renderItem(ItemStack stack, int x, int y)
    {
        Minecraft.m_91087_().m_91291_().m_115203_(stack, x, y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y)
    {
        Minecraft.m_91087_().m_91291_().m_115169_(font, stack, x, y);
    }
}
