/* Stand-in for the game's font: one Java2D typeface at a 9-pixel line height, whatever the style's
 * font id. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final java.awt.Font FACE = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private static final float ASCENT = FACE.getLineMetrics("Ag", CONTEXT).getAscent();

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    int width(String text) {
        return (int) Math.ceil(FACE.getStringBounds(text, CONTEXT).getWidth());
    }

    /** Lines of the text, broken at newlines and between words at the width. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A single word wider than maxWidth stays whole on its line here, unlike the game,
                // which breaks inside such a word.
                if (!line.isEmpty() && width(longer) > maxWidth) {
                    lines.add(new FormattedCharSequence(line));
                    longer = word;
                }
                line = longer;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }

    void draw(Graphics2D g, String text, float x, float y, int color) {
        g.setColor(new Color(color, true));
        g.setFont(FACE);
        g.drawString(text, x, y + ASCENT);
    }
}
