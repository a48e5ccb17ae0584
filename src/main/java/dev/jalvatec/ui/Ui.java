/*
 * Per-frame drawing helper for screens, built from the frame's GuiGraphics and mouse position.
 * Fills, gradients, text and icons take float positions and sizes by translating and scaling the
 * pose around an integer draw call. area both plays the hover sound and records a clickable Hit in
 * hits, whose actions play the click sound first. The hover sound fires only when the hovered zone
 * key differs from the static lastHover, which outlives any single Ui.
 */
package dev.jalvatec.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Набор примитивов для экранов: заливки, текст, иконки и зоны кликов. */
public final class Ui {
    /**
     * Font ids; text with no font of its own is drawn with SEVEN.
     */
    public static final ResourceLocation SEVEN = JalvatecUi.id("seven");
    public static final ResourceLocation FIVE = JalvatecUi.id("five");
    public static final ResourceLocation FIVE_BOLD = JalvatecUi.id("five_bold");

    static final SoundEvent HOVER = SoundEvent.createVariableRangeEvent(JalvatecUi.id("hover"));
    static final SoundEvent CLICK = SoundEvent.createVariableRangeEvent(JalvatecUi.id("click"));

    /** Строка ховера живёт между кадрами — чтобы звук не сыпался в каждом. */
    public static String lastHover;

    /**
     * The rectangle is half-open: its right and bottom edges don't count as inside.
     */
    public record Hit(float x, float y, float w, float h, Runnable action) {
        public boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Zones in the order area() registered them this frame.
     */
    public final List<Hit> hits = new ArrayList<>();
    public final GuiGraphics g;
    final Font font = Minecraft.getInstance().font;

    public final double mx;
    public final double my;

    /** Поверх экрана что-то открыто — ховер и клики отключены. */
    public boolean blocked;

    /** Ключ зоны под курсором — сравнивается для звука ховера. */
    public String hovered;

    public Ui(GuiGraphics g, double mx, double my) {
        this.g = g;
        this.mx = mx;
        this.my = my;
    }

    public boolean hover(float x, float y, float w, float h) {
        // Same half-open test as Hit.contains, but always false while blocked.
        return !blocked && mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Scales a unit square so fractional coordinates work: fill(1.5, 2, 4, 3) translates by (1.5,
     * 2) and scales by 2.5 by 1.
     */
    public void fill(float x0, float y0, float x1, float y1, int color) {
        g.pose().pushPose();
        g.pose().translate(x0, y0, 0);
        g.pose().scale(x1 - x0, y1 - y0, 1);
        g.fill(0, 0, 1, 1, color);
        g.pose().popPose();
    }

    public void gradient(float x0, float y0, float x1, float y1, int top, int bottom) {
        g.pose().pushPose();
        g.pose().translate(x0, y0, 0);
        g.pose().scale(x1 - x0, y1 - y0, 1);
        g.fillGradient(0, 0, 1, 1, top, bottom);
        g.pose().popPose();
    }

    /**
     * size is relative to the 9 px font line, so size 18 draws at scale 2. The shadow is drawn
     * first, offset after scaling, so its offset grows with size; shadow 0 skips it.
     */
    public void text(Component text, float x, float y, float size, int color, int shadow, float shadowX, float shadowY) {
        text = styled(text);
        float k = size / 9f;
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(k, k, 1);
        if (shadow != 0) {
            g.pose().pushPose();
            g.pose().translate(shadowX, shadowY, 0);
            g.drawString(font, text, 0, 0, shadow, false);
            g.pose().popPose();
        }
        g.drawString(font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    /** Текст без своего шрифта рисуется шрифтом SEVEN. */
    static Component styled(Component text) {
        // Only text with the default font is given SEVEN, on a copy, so an explicit font is kept.
        if (!text.getStyle().getFont().equals(Style.DEFAULT_FONT)) return text;
        return text.copy().withStyle(style -> style.withFont(SEVEN));
    }

    public float width(Component text, float size) {
        // Scaled the same way as text(), so widths match what is drawn.
        return font.width(styled(text)) * size / 9f;
    }

    public void icon(ResourceLocation texture, float x, float y, float w, float h, int texW, int texH) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(w / texW, h / texH, 1);
        // Draws the whole texture stretched to w by h.
        g.blit(texture, 0, 0, 0f, 0f, texW, texH, texW, texH);
        g.pose().popPose();
    }

    static void play(SoundEvent sound, float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch));
    }

    public void area(float x, float y, float w, float h, Runnable action) {
        // While blocked no zone is registered, so nothing is clickable.
        if (blocked) return;
        if (hover(x, y, w, h)) {
            // The key is the zone's position, so two zones at the same x and y share one key and
            // give no new hover sound between them.
            hovered = x + ":" + y;
            if (!hovered.equals(lastHover)) play(HOVER, 2f);
        }
        // Every registered action plays the click sound before running.
        hits.add(new Hit(x, y, w, h, () -> {
            play(CLICK, 0.85f);
            action.run();
        }));
    }
}
