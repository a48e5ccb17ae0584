/*
 * Renders the neon tab list directly through TabOverlay.render, as the mixin would, and checks the
 * output. Names, header text and footer chips must appear among the drawn strings, and the plate
 * must show up as bluish pixels. Footers must split into chips at newlines and triple spaces.
 */
package dev.jalvatec.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Неоновый таб: плашка, имена, шапка и чипы футера. */
class TabOverlayTest {
    /** Любая текстура мода годится как скин: лицо берётся из её угла. */
    private static final PlayerSkin SKIN = new PlayerSkin(JalvatecUi.id("textures/gui/menu/logo.png"));

    @Test
    void drawsPlateNamesHeaderAndChips() throws InterruptedException {
        // Three game modes and three latencies, including -1, and every player's name must still
        // be drawn.
        List<PlayerInfo> players = List.of(
                new PlayerInfo("Alice", GameType.SURVIVAL, 40, SKIN),
                new PlayerInfo("Bob", GameType.SPECTATOR, 700, SKIN),
                new PlayerInfo("Carol", GameType.CREATIVE, -1, SKIN));
        // The footer holds a three-space gap and a newline, so it must come out as three chips.
        GuiGraphics g = render(players, Component.literal("Сервер"), Component.literal("Онлайн: 3   Пинг\nСайт"));
        List<String> drawn = g.strings.stream().map(GuiGraphics.Drawn::text).toList();
        assertTrue(drawn.containsAll(List.of("Alice", "Bob", "Carol", "Сервер", "Онлайн: 3", "Пинг", "Сайт")), drawn::toString);
        assertTrue(neon(g) > 0, "no plate");

        // With nobody listed and no header or footer, no text is drawn but the plate still is.
        g = render(List.of(), null, null);
        assertTrue(g.strings.isEmpty());
        assertTrue(neon(g) > 0, "no plate");
    }

    @Test
    void footerSplitsIntoChipsAtNewlinesAndThreeSpaces() {
        Component footer = Component.literal("A   B\n\n").append(Component.literal("C   ")).append(Component.literal("   \nD"));
        // Empty pieces are dropped: the blank line in "\n\n" and the runs of spaces across "C   "
        // and "   \nD" leave only A, B, C and D.
        assertEquals(List.of("A", "B", "C", "D"), TabOverlay.chips(footer).stream().map(Component::getString).toList());
    }

    /** Рисует таб, как его зовёт миксин, пока плашка не откроется. */
    private static GuiGraphics render(List<PlayerInfo> players, Component header, Component footer)
            throws InterruptedException {
        GuiGraphics g = null;
        // Eight passes 50 ms apart, each on a fresh GuiGraphics, and only the last frame is
        // returned.
        for (int i = 0; i < 8; i++) {
            Window window = Game.MC.getWindow();
            g = new GuiGraphics(window.getWidth(), window.getHeight(), window.getGuiScale());
            TabOverlay.render(g, window.getGuiScaledWidth(), new PlayerTabOverlay(), players, header, footer);
            Thread.sleep(50);
        }
        return g;
    }

    /** Пиксели с неоновым оттенком (синий заметно сильнее красного). */
    private static int neon(GuiGraphics g) {
        int count = 0;
        // Only the top 200 rows of the 854-pixel-wide frame are scanned.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 854; x++) {
                int rgb = g.image().getRGB(x, y);
                // A pixel counts when blue minus red is above 60: 0x2040C0 counts (192 - 32 =
                // 160), and plain white never does.
                if ((rgb & 0xFF) - (rgb >> 16 & 0xFF) > 60) count++;
            }
        return count;
    }
}
