// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Draws nothing: keeps each text it was asked to draw in {@link #drawn} and its y in {@link #rows}; every glyph is 6 pixels wide. */
public class Font {
    public static final int GLYPH = 6;
    public final List<String> drawn = new ArrayList<>();
    public final List<Float> rows = new ArrayList<>();

    public int m_92763_(PoseStack pose, Component text, float x, float y, int colour) {
        return draw(text.getString(), x, y);
    }

    public int m_92889_(PoseStack pose, Component text, float x, float y, int colour) {
        return draw(text.getString(), x, y);
    }

    public int m_92750_(PoseStack pose, String text, float x, float y, int colour) {
        return draw(text, x, y);
    }

    public int m_92883_(PoseStack pose, String text, float x, float y, int colour) {
        return draw(text, x, y);
    }

    public int m_92744_(PoseStack pose, FormattedCharSequence text, float x, float y, int colour) {
        return draw(text.getString(), x, y);
    }

    public int m_92877_(PoseStack pose, FormattedCharSequence text, float x, float y, int colour) {
        return draw(text.getString(), x, y);
    }

    /** Word-wraps the text into lines no wider than {@code width}. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        // Wrapping here counts characters at 6 pixels each, unlike the game's font, which measures
        // each glyph.
        int max = Math.max(1, width / GLYPH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    String done = line.toString();
                    lines.add(() -> done);
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            String last = line.toString();
            lines.add(() -> last);
        }
        return lines;
    }

    private int draw(String text, float x, float y) {
        drawn.add(text);
        rows.add(y);
        // Returns x plus 6 per character, where the game's font adds each glyph's own width.
        return (int) x + text.length() * GLYPH;
    }
}
