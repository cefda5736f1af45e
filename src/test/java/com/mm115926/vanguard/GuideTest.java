/*
 * Opens the guide with the use key, then turns through it by clicking the next button until the
 * drawn text stops changing, keeping each page's strings. The expected page count is the authored
 * GuideContent pages plus one page per file in the recipes resource folder. Checks cover the page
 * counter, turning back from the last page, and selected page contents.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.client.guide.GuideContent;
import com.mm115926.vanguard.client.guide.GuidePage;
import com.mm115926.vanguard.client.screen.GuideScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 3: the guide book opens the guide, whose pages turn and draw their illustrations (tooltip: ItemsTest). */
class GuideTest {

    @Test
    void usingTheBookOpensTheGuideWithEveryPageDrawn() {
        Host host = new Host();
        host.press(host.mc.f_91066_.f_92095_);
        assertInstanceOf(GuideScreen.class, host.mc.f_91080_);

        // Authored pages come first, so a key's index in this list is also its page index; recipe
        // pages begin at index authored.
        List<String> keys = new ArrayList<>(GuideContent.pages().stream().map(GuidePage::key).toList());
        int authored = keys.size();
        // The path is relative to the working directory, so the test expects to run from the
        // project root.
        int total = authored + new File("src/main/resources/data/mechavanguard/recipes").list().length;
        List<List<String>> pages = new ArrayList<>();
        // Each pass draws the current page, then clicks next; the loop ends when a click leaves
        // the text unchanged, or at 100 pages, so a button that never stops turning cannot hang
        // the test.
        do {
            pages.add(host.drawn(0, 0));
        } while (click(host, 299) && pages.size() < 100);
        assertEquals(total, pages.size());
        assertTrue(pages.get(0).containsAll(List.of("Mecha Vanguard", "1 / " + total)), pages.get(0).toString());
        assertTrue(pages.get(total - 1).contains(total + " / " + total));
        // From the last page, the previous button must step back one, to (total - 1) / total.
        click(host, 107);
        assertTrue(host.drawn(0, 0).contains((total - 1) + " / " + total));

        assertTrue(pages.get(keys.indexOf("plate")).contains("3"));
        assertEquals(2, Collections.frequency(pages.get(keys.indexOf("gantry")), "64"));
        assertTrue(pages.get(keys.indexOf("bay_shape"))
                .containsAll(List.of("Floor: 48 frame blocks", "Pillars: 32 casings, 8 high")));
        // The recipe pages, by recipe path: alloy_furnace, bay_frame, ..., titanium_ingot_from_raw_titanium, ...
        List<String> frame = pages.get(authored + 1);
        assertTrue(frame.containsAll(List.of("Bay Frame", "Crafted at a crafting table.", "6")), frame.toString());
        List<String> smelt = pages.get(authored + 4);
        assertTrue(smelt.containsAll(List.of("Titanium Ingot", "Smelted in a furnace.")), smelt.toString());
    }

    /** Clicks the previous (x 107) or next (x 299) button; true if the page turned, by what the screen draws. */
    private static boolean click(Host host, int x) {
        List<String> before = host.drawn(0, 0);
        // The click lands 5 pixels right of the given x, at y 195, with button 0.
        host.mc.f_91080_.m_6375_(x + 5, 195, 0);
        return !host.drawn(0, 0).equals(before);
    }
}
