/*
 * Shows a list of GuidePage objects one at a time in a 220 by 190 panel centred on the screen.
 * open builds the list from GuideContent and then GuideRecipes and installs the screen. m_7856_
 * adds the two page buttons, and turn keeps the page index in range while enabling each button
 * only where a move is possible. Each frame draws the current page's title, up to nine wrapped
 * lines, an illustration chosen by the illustration's record type, and a page counter, all through
 * a Gfx built on that frame's PoseStack.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.client.guide.GuideContent;
import com.mm115926.vanguard.client.guide.GuidePage;
import com.mm115926.vanguard.client.guide.GuideRecipes;
import com.mm115926.vanguard.multiblock.BayPattern;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** The guide book: one page at a time, its title, wrapped text and illustration. */
public class GuideScreen extends Screen {

    private static final int WIDTH = 220;
    private static final int HEIGHT = 190;
    private static final int TEXT = 0x404040;
    private static final int CELL = 6;

    /**
     * The list is read by index. When it is empty, only the background and the two disabled
     * buttons are drawn.
     */
    private final List<GuidePage> pages;
    /**
     * page starts at 0 and is not reset by m_7856_. The turn(0) call there rebuilds nothing, but
     * it clamps page and sets the fresh buttons' states.
     */
    private int page;
    private Button prev;
    private Button next;

    public GuideScreen(List<GuidePage> pages) {
        super(new TranslatableComponent("item.mechavanguard.guide_book"));
        this.pages = pages;
    }

    /** Opens the guide with the authored pages, then the pages built from the mod's recipes. */
    public static void open() {
        // Copying into a new ArrayList lets the recipe pages be appended without changing the list
        // GuideContent.pages returns.
        List<GuidePage> pages = new ArrayList<>(GuideContent.pages());
        pages.addAll(GuideRecipes.pages());
        Minecraft.m_91087_().m_91152_(new GuideScreen(pages));
    }

    private int left() {
        // On a 427-pixel-wide screen this gives (427 - 220) / 2 = 103.
        return (f_96543_ - WIDTH) / 2;
    }

    private int top() {
        return (f_96544_ - HEIGHT) / 2;
    }

    @Override
    protected void m_7856_() {
        prev = new Button(left() + 4, top() + HEIGHT - 24, 20, 20,
                new TranslatableComponent("gui.mechavanguard.prev"), b -> turn(-1));
        next = new Button(left() + WIDTH - 24, top() + HEIGHT - 24, 20, 20,
                new TranslatableComponent("gui.mechavanguard.next"), b -> turn(1));
        m_142416_(prev);
        m_142416_(next);
        turn(0);
    }

    private void turn(int by) {
        // Clamps page to the range 0 to size - 1. For 5 pages at page 4, turn(1) gives min(4, 5) =
        // 4. With an empty list the upper bound is -1, max lifts it to 0, and both buttons end up
        // disabled.
        page = Math.max(0, Math.min(pages.size() - 1, page + by));
        prev.f_93623_ = page > 0;
        next.f_93623_ = page < pages.size() - 1;
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        Gfx gfx = new Gfx(pose);
        m_7333_(pose);
        int x = left();
        int y = top();
        gfx.fill(x, y, x + WIDTH, y + HEIGHT, 0xFFF3E9D2);
        if (!pages.isEmpty()) {
            GuidePage current = pages.get(page);
            gfx.drawString(f_96547_, current.title(), x + 10, y + 10, 0x202020, false);
            // The text fills the space above the illustration; what does not fit is cut.
            List<FormattedCharSequence> lines = f_96547_.m_92923_(current.text(), WIDTH - 20);
            for (int i = 0; i < lines.size() && i < 9; i++) {
                gfx.drawString(f_96547_, lines.get(i), x + 10, y + 24 + i * 9, TEXT, false);
            }
            drawIllustration(gfx, current.illustration(), x + 10, y + HEIGHT - 84);
            // The counter is 1-based: index 0 of 12 pages shows 1 / 12.
            gfx.drawString(f_96547_, (page + 1) + " / " + pages.size(),
                    x + WIDTH / 2 - 12, y + HEIGHT - 16, TEXT, false);
        }
        // super runs last, so the page buttons it draws sit above the page.
        super.m_6305_(pose, mouseX, mouseY, partialTick);
    }

    private void drawIllustration(Gfx gfx, GuidePage.Illustration illustration, int x, int y) {
        if (illustration instanceof GuidePage.Crafting crafting) {
            // Grid entries fill a 3 by 3 block row by row in 18-pixel steps; entry 4, for example,
            // lands at column 1, row 1. Entries past the ninth are ignored, and a shorter grid
            // leaves the remaining cells empty.
            for (int i = 0; i < 9 && i < crafting.grid().size(); i++) {
                slot(gfx, crafting.grid().get(i), x + i % 3 * 18, y + i / 3 * 18, false);
            }
            arrow(gfx, x + 60, y + 18);
            slot(gfx, crafting.result(), x + 82, y + 18, true);
        } else if (illustration instanceof GuidePage.Cooking cooking) {
            slot(gfx, cooking.input(), x, y + 18, false);
            arrow(gfx, x + 22, y + 18);
            slot(gfx, cooking.result(), x + 44, y + 18, true);
        } else if (illustration instanceof GuidePage.Items items) {
            // Stacks are laid out in one row, 20 pixels apart, as many as the list holds.
            for (int i = 0; i < items.stacks().size(); i++) {
                slot(gfx, items.stacks().get(i), x + i * 20, y + 18, true);
            }
        } else if (illustration instanceof GuidePage.BayDiagram) {
            drawBay(gfx, x, y);
        }
    }

    /** The standard bay from above: frame floor, the core in the middle, a casing pillar at each corner. */
    private void drawBay(Gfx gfx, int x, int y) {
        BayPattern.Tier tier = BayPattern.Tier.STANDARD;
        // Each cell takes 6 pixels, and the fill leaves a 1-pixel gap. A radius r makes the grid
        // 2r + 1 cells wide, so radius 3 gives a 7 by 7 grid, 42 pixels square. The centre cell is
        // red, the cells where both offsets reach the radius are dark, and the rest are grey.
        int radius = tier.floorRadius();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
                int colour = dx == 0 && dz == 0 ? 0xFFB03030 : corner ? 0xFF303030 : 0xFF9A9A9A;
                int cx = x + (dx + radius) * CELL;
                int cy = y + (dz + radius) * CELL;
                gfx.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, colour);
            }
        }
        // The labels start 8 pixels to the right of the grid's (2 * radius + 1) * 6 pixels.
        int textX = x + (radius * 2 + 1) * CELL + 8;
        gfx.drawString(f_96547_, new TranslatableComponent("guide.mechavanguard.bay.floor",
                tier.floorBlocks()), textX, y + 10, TEXT, false);
        gfx.drawString(f_96547_, new TranslatableComponent("guide.mechavanguard.bay.pillars",
                tier.pillarBlocks(), tier.pillarHeight()), textX, y + 22, TEXT, false);
    }

    private void slot(Gfx gfx, ItemStack stack, int x, int y, boolean counts) {
        // The grey square is 18 pixels across: a 1-pixel border around the 16-pixel item.
        gfx.fill(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        gfx.renderItem(stack, x, y);
        // Only result and item-list stacks get decorations; crafting-grid and cooking inputs pass
        // false.
        if (counts) {
            gfx.renderItemDecorations(f_96547_, stack, x, y);
        }
    }

    private void arrow(Gfx gfx, int x, int y) {
        // A 12 by 2 shaft on rows 7 and 8, then four columns that narrow from 8 rows to 2 to form
        // the head.
        gfx.fill(x, y + 7, x + 12, y + 9, 0xFF606060);
        for (int i = 0; i < 4; i++) {
            gfx.fill(x + 12 + i, y + 4 + i, x + 13 + i, y + 12 - i, 0xFF606060);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
