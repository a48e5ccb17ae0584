/*
 * Drives the shared game through the main menu. Both the title screen and the server list are
 * swapped for MainMenu, and the window gets the mod's icon. Each button opens its screen and plays
 * hover and click sounds. Escape and outside clicks close the network picker but never the menu,
 * Ctrl+Shift+S opens world selection, and snow moves between frames.
 */
package dev.jalvatec.ui;

import static dev.jalvatec.ui.Game.MC;
import static dev.jalvatec.ui.Game.click;
import static dev.jalvatec.ui.Game.find;
import static dev.jalvatec.ui.Game.frame;
import static dev.jalvatec.ui.Game.keys;
import static dev.jalvatec.ui.Game.press;
import static dev.jalvatec.ui.Game.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/** Главное меню: подмена экранов, иконка окна, кнопки, клавиши и снег. */
class MainMenuTest {
    @Test
    void replacesTitleAndServerListAndSetsWindowIcon() throws Exception {
        // Asking for the vanilla server list also lands on MainMenu.
        MC.setScreen(new JoinMultiplayerScreen(null));
        assertInstanceOf(MainMenu.class, MC.screen);
        MC.setScreen(new TitleScreen());
        assertInstanceOf(MainMenu.class, MC.screen);
        assertTrue(shows("НАЧАТЬ ИГРУ"));

        long x11 = GLFWNativeX11.glfwGetX11Window(MC.getWindow().getWindow());
        // Reads the X11 window's icon property with xprop, so this check needs an X server and the
        // xprop tool, and it expects a 32 by 32 icon.
        Process xprop = new ProcessBuilder("xprop", "-id", Long.toString(x11), "_NET_WM_ICON").start();
        String icon = new String(xprop.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(icon.contains("Icon (32 x 32)"), icon);
    }

    @Test
    void buttonsOpenTheirScreensAndPlaySounds() {
        MainMenu menu = open();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Sound playback is checked from what is printed to stderr during the click, and the
        // original stream comes back in finally.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            click("НАЧАТЬ ИГРУ");
            frame();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("sounds/hover.ogg"), log::toString);
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("sounds/click.ogg"), log::toString);
        assertTrue(shows("ВЫБОР СЕТИ"));

        // A held button draws its label 5 units lower until the mouse is released.
        GuiGraphics.Drawn refresh = find(frame(), "ОБНОВИТЬ");
        press(refresh.x() + 1, refresh.y() + 1, false);
        assertTrue(find(frame(), "ОБНОВИТЬ").y() > refresh.y());
        // Button 0 is GLFW's left button, and releasing it without moving must put the label back
        // at its first height.
        MC.mouseHandler.onPress(MC.getWindow().getWindow(), 0, GLFW.GLFW_RELEASE, 0);
        assertEquals(refresh.y(), find(frame(), "ОБНОВИТЬ").y());
        click("НАЗАД");
        assertFalse(shows("ВЫБОР СЕТИ"));

        click("МОДЫ");
        assertInstanceOf(ModListScreen.class, MC.screen);
        keys(GLFW.GLFW_KEY_ESCAPE);
        // Escape from a screen the menu opened returns to the same MainMenu instance, not a new
        // one.
        assertEquals(menu, MC.screen);
        click("НАСТРОЙКИ");
        assertInstanceOf(OptionsScreen.class, MC.screen);
        keys(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(menu, MC.screen);
        click("ВЫЙТИ");
        assertFalse(MC.isRunning());
    }

    @Test
    void keysCloseThePickerButNeverTheMenu() {
        MainMenu menu = open();
        keys(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(menu, MC.screen);

        click("НАЧАТЬ ИГРУ");
        keys(GLFW.GLFW_KEY_ESCAPE);
        assertFalse(shows("ВЫБОР СЕТИ"));
        assertEquals(menu, MC.screen);

        click("НАЧАТЬ ИГРУ");
        // A click at GUI point (2, 2), in the corner, closes the picker.
        press(2, 2, true);
        assertFalse(shows("ВЫБОР СЕТИ"));

        // Ctrl+S alone does nothing; only Ctrl+Shift+S opens world selection.
        keys(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_S);
        assertEquals(menu, MC.screen);
        keys(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_S);
        assertInstanceOf(SelectWorldScreen.class, MC.screen);
    }

    @Test
    void snowFallsOnTheMenu() throws InterruptedException {
        open();
        int before = snow(frame());
        Thread.sleep(100);
        int after = snow(frame());
        assertTrue(before > 0, "no snow");
        assertNotEquals(before, after, "the snow stands still");
    }

    private static MainMenu open() {
        MC.setScreen(new TitleScreen());
        // The cast relies on setScreen having swapped TitleScreen for MainMenu.
        return (MainMenu) MC.screen;
    }

    /** Белые пиксели левой полосы окна, где нет ничего, кроме фона и снега; знак — где они. */
    private static int snow(GuiGraphics frame) {
        int sum = 0;
        for (int y = 0; y < frame.image().getHeight(); y++)
            for (int x = 0; x < 250; x++)
                if ((frame.image().getRGB(x, y) & 0xFF) > 0xC0) sum += x + y * 250;
        return sum;
    }
}
