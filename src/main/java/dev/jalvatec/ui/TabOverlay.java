/*
 * Draws the player list as a glowing plate centered at the top of the screen. render sizes a
 * column-major grid from the player count, the widest name and the wrapped header, scales
 * everything down when it would not fit, then draws the plate, a passing glint and the contents.
 * Static timing fields survive between frames: a gap in frames marks a fresh open, which restarts
 * the fade and slide-in, the neon flicker and the glint schedule. The footer is split into chips
 * drawn as small plates under the main one, and every plate is built by slicing a texture into
 * fixed caps and a tiled middle.
 */
package dev.jalvatec.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.level.GameType;

/** Список игроков по табу в виде неоновой плашки. */
public final class TabOverlay {
    /**
     * Frame, neon outline, glow and bottom fill textures, all laid out on the same FW by FH grid,
     * the glow one enlarged by GLOW_PAD per side.
     */
    private static final ResourceLocation PLATE = JalvatecUi.id("textures/gui/tab/plate.png");
    private static final ResourceLocation NEON = JalvatecUi.id("textures/gui/tab/plate_neon.png");
    private static final ResourceLocation GLOW = JalvatecUi.id("textures/gui/tab/plate_glow.png");
    private static final ResourceLocation FILL = JalvatecUi.id("textures/gui/tab/plate_fill.png");

    /**
     * Plate texture size; FH is also the height of each footer chip and of the bottom fill and
     * glow band.
     */
    private static final int FW = 82;
    private static final int FH = 24;
    /**
     * Left and right caps are copied at full width; the middle is tiled from u = MID_U in
     * MID_W-wide pieces, and the right cap is read from u = FW - CAP_R.
     */
    private static final int CAP_L = 19;
    private static final int CAP_R = 18;
    private static final int MID_U = 20;
    private static final int MID_W = 16;
    private static final int GLOW_PAD = 4;
    /**
     * Height of the top and bottom frame slices; the slice between them is stretched vertically.
     */
    private static final int EDGE = 8;
    private static final int ACCENT = 0x4da6ff;

    private static final int ROW = 10;
    /**
     * Rows per column before another column is added; at least MIN_COLUMNS are always used.
     */
    private static final int MAX_ROWS = 20;
    private static final int MIN_COLUMNS = 3;
    private static final int MIN_NAME_W = 80;
    private static final int COLUMN_GAP = 10;
    private static final int PAD_X = 12;
    private static final int PAD_TOP = 9;
    private static final int PAD_BOTTOM = 12;
    private static final float GLASS = 0.8f;

    /**
     * Four one-pixel bars spaced two pixels apart end at x + 7, hence the width of 7.
     */
    private static final int PING_W = 7;
    private static final int CHIP_PAD_L = 9;
    private static final int CHIP_PAD_R = 10;
    private static final int CHIP_GAP = 4;

    private static final Random RANDOM = new Random();
    /**
     * Time of the last drawn frame, used to spot a fresh open of the list.
     */
    private static long lastFrame;
    private static long openedAt;
    /**
     * Time the next glint starts; glint() moves it forward after each one.
     */
    private static long glintAt;

    private TabOverlay() {
    }

    public static void render(GuiGraphics g, int screenWidth, PlayerTabOverlay tab,
            List<PlayerInfo> players, Component header, Component footer) {
        Font font = Minecraft.getInstance().font;

        // Если не рисовали дольше 200мс — это новое открытие таба.
        long now = Util.getMillis();
        // More than 200 ms without a frame means the list was just opened: restart the animation
        // and schedule the first glint 2.5 to 5 s away.
        if (now - lastFrame > 200L) {
            openedAt = now;
            glintAt = now + 2500 + RANDOM.nextInt(2500);
        }
        lastFrame = now;
        // open goes 0 to 1 over 250 ms with a cubic ease-out; at 125 ms p = 0.5 gives 0.875.
        float open = ease(Math.min(1f, (now - openedAt) / 250f));
        float k = neon(now - openedAt);

        // Columns are ceil(n / 20) but at least 3; rows are ceil(n / columns), at least 1.
        // Example: 45 players give 3 columns of 15 rows, 70 give 4 columns of 18.
        int columns = Math.max(MIN_COLUMNS, (players.size() + MAX_ROWS - 1) / MAX_ROWS);
        int rows = Math.max(1, (players.size() + columns - 1) / columns);

        List<Component> names = players.stream().map(tab::getNameForDisplay).toList();
        int nameW = Math.max(MIN_NAME_W, names.stream().mapToInt(font::width).max().orElse(0));
        // Cell is an 8 px face, 3 px gap, name, 6 px gap and the ping bars; with the 80 px minimum
        // name a cell is 104 px and three columns span 332 px.
        int cellW = 8 + 3 + nameW + 6 + PING_W;
        int gridW = columns * cellW + (columns - 1) * COLUMN_GAP;

        // The header is wrapped to the screen width minus 50, then blank lines at its ends are
        // dropped.
        List<FormattedCharSequence> head = header == null
                ? List.of()
                : trim(font, font.split(header, screenWidth - 50));
        int headW = head.stream().mapToInt(font::width).max().orElse(0);

        int innerW = Math.max(gridW, headW);
        int w = Math.max(innerW + PAD_X * 2, 41);
        // Each header line takes 9 px plus 6 px for the divider below it.
        int headH = head.isEmpty() ? 0 : head.size() * 9 + 6;
        // At least two EDGE slices tall, so the top and bottom frame slices always fit.
        int h = Math.max(PAD_TOP + headH + rows * ROW + PAD_BOTTOM, EDGE * 2);

        List<Component> chips = chips(footer);
        // Sums each chip plus a gap and removes the last gap; with no chips this gives -4, which
        // never wins the width comparison below.
        int chipsW = chips.stream().mapToInt(chip -> chipWidth(font, chip) + CHIP_GAP).sum() - CHIP_GAP;

        // Большой список не должен налезать на хотбар — ужимаем всё сразу.
        float s = Math.min(1f, Math.min(
                screenWidth * 0.80f / Math.max(w, chipsW),
                g.guiHeight() * 0.70f / (10 + h + (chips.isEmpty() ? 0 : 28))));
        // s is the smallest of 1, 80% of the screen width over the wider of plate and chips, and
        // 70% of the GUI height over the 10 px top offset plus plate plus a 28 px chip row. It is
        // then floored so that s times the GUI scale is a whole number of at least 1; with scale 3
        // and s = 0.6, floor(1.8) = 1 gives s = 1/3.
        if (s < 1f) {
            double scale = Minecraft.getInstance().getWindow().getGuiScale();
            s = (float) (Math.max(1, Math.floor(scale * s)) / scale);
        }

        g.pose().pushPose();
        g.pose().scale(s, s, 1f);
        // Screen width in scaled units, so centering stays correct after the pose is scaled.
        int vw = Math.round(screenWidth / s);
        int x = (vw - w) / 2;
        // The plate slides down from y = 2 to y = 10 as open reaches 1.
        int y = 10 - Math.round((1f - open) * 8);

        // Plate first, glint over it, text and bars last so they stay on top.
        plate(g, x, y, w, h, k, open);
        glint(g, x, y, w, h, now);
        draw(g, font, tab, players, names, head, chips, chipsW, x, y, w, h, innerW, gridW, cellW, rows, vw, k, open);
        g.pose().popPose();
    }

    private static void draw(GuiGraphics g, Font font, PlayerTabOverlay tab, List<PlayerInfo> players,
            List<Component> names, List<FormattedCharSequence> head, List<Component> chips,
            int chipsW, int x, int y, int w, int h, int innerW, int gridW, int cellW, int rows,
            int vw, float k, float open) {
        int alpha = Math.round(open * 255f);
        // Contents are skipped during the first moments of the fade-in, while alpha is below 5.
        if (alpha < 5) return;
        int a = alpha << 24;

        int ty = y + PAD_TOP;
        for (FormattedCharSequence line : head) {
            g.drawString(font, line, x + (w - font.width(line)) / 2, ty, a | 0xffffff);
            ty += 9;
        }
        if (!head.isEmpty()) {
            // Тонкая линия под шапкой.
            g.fill(x + PAD_X, ty + 2, x + w - PAD_X, ty + 3, (Math.round(open * 80f) << 24) | ACCENT);
            ty += 6;
        }

        // Centers the grid when the header is wider than it.
        int gx = x + PAD_X + (innerW - gridW) / 2;
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo info = players.get(i);
            // Players fill down a column first: with 15 rows, player 17 lands in column 1, row 2.
            int cx = gx + (i / rows) * (cellW + COLUMN_GAP);
            int cy = ty + (i % rows) * ROW;

            // Полосатик — каждая вторая строка чуть светлее.
            if ((i % rows) % 2 == 1) {
                g.fill(cx - 2, cy, cx + cellW + 2, cy + ROW, (Math.round(open * 16f) << 24) | 0xffffff);
            }

            // The face is tinted to the fade alpha, and the tint is reset afterwards so later
            // draws are not affected.
            g.setColor(1f, 1f, 1f, open);
            blend();
            PlayerFaceRenderer.draw(g, info.getSkin(), cx, cy + 1, 8);
            g.setColor(1f, 1f, 1f, 1f);

            // Имя: спектатор бледнее, как в ванили.
            boolean spectator = info.getGameMode() == GameType.SPECTATOR;
            // Spectator alpha is kept at 4 or more, since Minecraft's font draws a color whose top
            // alpha bits are all zero fully opaque.
            g.drawString(font, names.get(i), cx + 8 + 3, cy + 1,
                    (spectator ? Math.max(4, Math.round(open * 144f)) << 24 : a) | 0xffffff);

            // Пинг — полосками.
            ping(g, cx + cellW - PING_W, cy + ROW - 2, info.getLatency(), open);
        }

        // Футер — ровно в центре, под таб-плашкой, отдельными плашками.
        int chx = (vw - chipsW) / 2;
        // Chips start 4 px below the plate and are centered on the scaled screen width as one row.
        int chy = y + h + 4;
        for (Component chip : chips) {
            int cw = chipWidth(font, chip);
            plate(g, chx, chy, cw, FH, k, open);
            g.drawString(font, chip, chx + CHIP_PAD_L, chy + 8, a | 0xffffff);
            chx += cw + CHIP_GAP;
        }
    }

    private static int chipWidth(Font font, Component chip) {
        // A chip is never narrower than 40 px.
        return Math.max(40, CHIP_PAD_L + font.width(chip) + CHIP_PAD_R);
    }

    /** Пустые строки по краям отрезаются. */
    private static List<FormattedCharSequence> trim(Font font, List<FormattedCharSequence> lines) {
        // Returns a subList view of the wrapped lines; a header of only blank lines becomes an
        // empty list.
        int from = 0;
        int to = lines.size();
        while (from < to && font.width(lines.get(from)) == 0) from++;
        while (to > from && font.width(lines.get(to - 1)) == 0) to--;
        return lines.subList(from, to);
    }

    /** Футер режется на чипы по \n и по тройному пробелу. */
    static List<Component> chips(Component footer) {
        // Each styled piece of the footer is split on a newline or three spaces, and every
        // separator closes the current chip, so one chip can hold several styled pieces. The -1
        // limit keeps trailing empty parts, so a separator at the end of a piece still closes the
        // chip; "A   B\nC" yields three chips.
        List<Component> chips = new ArrayList<>();
        if (footer == null) return chips;
        // One-element array so the lambda can swap in a new chip.
        MutableComponent[] current = {Component.empty()};
        footer.visit((style, text) -> {
            String[] parts = text.split("\n|   ", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    addChip(chips, current[0]);
                    current[0] = Component.empty();
                }
                if (!parts[i].isEmpty()) current[0].append(Component.literal(parts[i]).withStyle(style));
            }
            // Returning empty tells visit to continue through every piece.
            return Optional.empty();
        }, Style.EMPTY);
        addChip(chips, current[0]);
        return chips;
    }

    private static void addChip(List<Component> chips, Component chip) {
        // Chips made only of whitespace are dropped, so consecutive separators add no empty
        // plates.
        if (!chip.getString().isBlank()) chips.add(chip);
    }

    /** Рамка + заливка + неон одним проходом. */
    private static void plate(GuiGraphics g, int x, int y, int w, int h, float k, float alpha) {
        // The ACCENT color as float channels for setColor.
        float r = 0x4d / 255f;
        float gg = 0xa6 / 255f;
        float b = 0xff / 255f;
        // Базовая рамка полупрозрачная.
        g.setColor(1f, 1f, 1f, alpha * 0.8f);
        frame(g, PLATE, x, y, w, h);
        // Низ подсвечен заливкой поверх.
        g.setColor(r, gg, b, Mth.clamp(0.42f * Math.min(k, 1.6f), 0.0f, 0.75f) * alpha);
        band(g, FILL, x, y + h - FH, w, FH, 0, FH, FW, FH, 0);
        // Ореол вокруг низа, раздут на GLOW_PAD.
        g.setColor(r, gg, b, Math.min(1f, k * 0.7f) * alpha);
        // The glow band is drawn GLOW_PAD larger on every side, matching its enlarged texture.
        band(g, GLOW, x - GLOW_PAD, y + h - FH - GLOW_PAD, w + GLOW_PAD * 2, FH + GLOW_PAD * 2,
                0, FH + GLOW_PAD * 2, FW + GLOW_PAD * 2, FH + GLOW_PAD * 2, GLOW_PAD);
        // Контур уходит в белый при k > 1 и тускнеет при k < 1.
        float white = Mth.clamp((k - 1f) * 0.6f, 0f, 1f);
        float dim = Math.min(1f, k);
        g.setColor(Mth.lerp(white, r, 1f) * dim, Mth.lerp(white, gg, 1f) * dim,
                Mth.lerp(white, b, 1f) * dim, alpha);
        frame(g, NEON, x, y, w, h);
        // Resets the tint so later draws are not colored.
        g.setColor(1f, 1f, 1f, 1f);
    }

    private static void frame(GuiGraphics g, ResourceLocation t, int x, int y, int w, int h) {
        // Top slice from texture rows 0 to EDGE, middle slice from the next EDGE rows stretched to
        // h - 16, bottom slice from the last EDGE rows.
        band(g, t, x, y, w, EDGE, 0, EDGE, FW, FH, 0);
        band(g, t, x, y + EDGE, w, h - EDGE * 2, EDGE, EDGE, FW, FH, 0);
        band(g, t, x, y + h - EDGE, w, EDGE, FH - EDGE, EDGE, FW, FH, 0);
    }

    /** {@code pad} — на сколько пикселей текстуру раздуло вокруг плашки. */
    private static void band(GuiGraphics g, ResourceLocation t, int x, int y, int w, int h,
            int v, int srcH, int texW, int texH, int pad) {
        // Zero or negative heights occur for a middle slice on a minimal plate and are skipped.
        if (h <= 0) return;
        blend();
        int left = CAP_L + pad;
        int right = CAP_R + pad;
        // Left cap, then middle pieces, the last one cut to fit, then right cap. Example w = 104,
        // pad 0: caps of 19 and 18 leave 67 px, drawn as four 16 px pieces and one of 3 px.
        g.blit(t, x, y, left, h, 0f, v, left, srcH, texW, texH);
        for (int mx = x + left; mx < x + w - right; mx += MID_W) {
            int mw = Math.min(MID_W, x + w - right - mx);
            g.blit(t, mx, y, mw, h, MID_U + pad, v, mw, srcH, texW, texH);
        }
        g.blit(t, x + w - right, y, right, h, texW - right, v, right, srcH, texW, texH);
    }

    private static void ping(GuiGraphics g, int x, int bottom, int latency, float alpha) {
        // Negative latency gives 0 bars; under 150 ms 4 bars, under 300 ms 3, under 600 ms 2, else
        // 1. Example: 200 ms gives 3 bars.
        int bars = latency < 0 ? 0 : latency < 150 ? 4 : latency < 300 ? 3 : latency < 600 ? 2 : 1;
        int color = switch (bars) {
            case 4 -> 0x55ff55;
            case 3 -> 0xd4ff55;
            case 2 -> 0xffaa00;
            default -> 0xff5555;
        };
        // Bar j is 2 + j px tall, so heights rise from 2 to 5 left to right; bars beyond the count
        // are drawn as faint white.
        for (int j = 0; j < 4; j++) {
            int top = bottom - 2 - j;
            int c = j < bars
                    ? (Math.round(alpha * 255f) << 24) | color
                    : (Math.round(alpha * 64f) << 24) | 0xffffff;
            g.fill(x + j * 2, top, x + j * 2 + 1, bottom, c);
        }
    }

    /** Мерцание при включении, потом ровное свечение и медленное дыхание. */
    private static float neon(long sinceOpen) {
        // For the first 600 ms, k is the level of the last step whose time has passed, in percent:
        // at 70 ms it is 1.10, at 130 ms 0.10, from 450 ms 1.20.
        if (sinceOpen < 600) {
            long[][] pattern = {{0, 0}, {60, 110}, {120, 10}, {240, 0},
                    {300, 100}, {360, 30}, {450, 120}};
            float k = 0;
            for (long[] step : pattern) if (sinceOpen >= step[0]) k = step[1] / 100f;
            return k;
        }
        // Afterwards k breathes between 0.70 and 1.00 on a 3000 ms period.
        return 0.85f + 0.15f * Mth.sin((float) (Math.PI * 2 * (Util.getMillis() % 3000) / 3000.0));
    }

    /** Редкий светящийся проблеск — раз в 8–12 секунд, на 700мс. */
    private static void glint(GuiGraphics g, int x, int y, int w, int h, long now) {
        // Once the 700 ms glint has passed, the next one is scheduled 8 to 12 s later.
        if (now > glintAt + 700) glintAt = now + 8000 + RANDOM.nextInt(4000);
        if (now < glintAt) return;
        float p = (now - glintAt) / 700f;
        // The streak moves from -h/3 - 12 at p = 0 to w + 12 at p = 1, starting and ending fully
        // off the plate.
        int band = Math.round(-h / 3f - 12 + p * (w + h / 3f + 24));
        for (int row = 3; row < h - 3; row++) {
            int inset = Math.max(3, 6 - Math.min(row, h - 1 - row));
            // Lower rows are shifted left by (h - row)/3, slanting the 3 px-wide streak, which is
            // clipped to stay inside the plate's sides.
            int bx = x + band + (h - row) / 3;
            int from = Math.max(bx, x + inset);
            int to = Math.min(bx + 3, x + w - inset);
            if (from < to) g.fill(from, y + row, to, y + row + 1, 0x30ffffff);
        }
    }

    private static void blend() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    private static float ease(float p) {
        // Cubic ease-out: fast start, slowing toward 1.
        return 1f - (1f - p) * (1f - p) * (1f - p);
    }
}
