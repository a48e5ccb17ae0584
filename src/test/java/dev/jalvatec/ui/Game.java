/*
 * Starts one shared game for all tests through Main, with no loop, in the static initializer.
 * Before that it opens two loopback status servers, finds a port nobody listens on and opens a
 * server that never answers, then writes a config naming all four. Tests drive the game through
 * the helpers: frame renders once and records the strings it drew, and find and shows search those
 * strings. press and click inject mouse input in GUI coordinates, keys injects key presses, and
 * until ticks the game until a condition holds.
 */
package dev.jalvatec.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

/**
 * Игра для тестов, запущенная как её запускает Main (без цикла), с конфигом на два
 * статус-сервера loopback (21 и 11 игроков), закрытый порт и молчащий сервер. Игровая папка — target/game.
 */
final class Game {
    static final ServerSocket FIRST;
    static final ServerSocket SECOND;
    static final int CLOSED;
    /** Принимает соединения (в очередь), но никогда не отвечает. */
    static final ServerSocket SILENT;
    static final Minecraft MC;

    static {
        try {
            FIRST = net.minecraft.server.Main.start(0, 21, 767);
            SECOND = net.minecraft.server.Main.start(0, 11, 767);
            // A port is bound and released at once, so CLOSED names a loopback port that nobody
            // listens on, and a connection there is refused immediately.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                CLOSED = free.getLocalPort();
            }
            // With a backlog of 50 and accept never called, up to 50 clients can connect and then
            // wait with no reply.
            SILENT = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Files.createDirectories(Path.of("config"));
            Files.writeString(Path.of("config/jalvatec_ui.json"), """
                    {"networks": [{"name": "Первая", "ip": "127.0.0.1:%d"}, {"name": "Вторая", "ip": "127.0.0.1:%d"},
                      {"name": "Закрытая", "ip": "127.0.0.1:%d"}, {"name": "Молчащая", "ip": "127.0.0.1:%d"}]}
                    """.formatted(FIRST.getLocalPort(), SECOND.getLocalPort(), CLOSED, SILENT.getLocalPort()));
            // The config is written before Main.start, so the game starts against these four
            // networks.
            MC = Main.start();
        } catch (IOException e) {
            // Any setup failure fails Game's class initialization, so every test that touches Game
            // fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {
    }

    /** Кадр текущего экрана. */
    static GuiGraphics frame() {
        return MC.renderFrame();
    }

    /** Где кадр нарисовал строку, начинающуюся с text. */
    static GuiGraphics.Drawn find(GuiGraphics frame, String text) {
        return frame.strings.stream().filter(d -> d.text().startsWith(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no «" + text + "» in " + frame.strings));
    }

    static boolean shows(String text) {
        return frame().strings.stream().anyMatch(d -> d.text().equals(text));
    }

    /** Навести мышь в гуйных координатах (с кадром) и нажать левую кнопку; release — отпустить. */
    static void press(double x, double y, boolean release) {
        long window = MC.getWindow().getWindow();
        // GUI coordinates times the GUI scale give window pixels, so at scale 2 the GUI point
        // (100, 50) is pixel (200, 100).
        double k = MC.getWindow().getGuiScale();
        MC.mouseHandler.onMove(window, x * k, y * k);
        // Drawing a frame between the move and the press lets the screen draw with the pointer in
        // its new place before the button goes down.
        frame();
        MC.mouseHandler.onPress(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        if (release) MC.mouseHandler.onPress(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    /** Клик по строке, которую нарисовал свежий кадр. */
    static void click(String text) {
        GuiGraphics.Drawn at = find(frame(), text);
        // The press lands one unit in from the string's top-left corner, so it falls inside the
        // drawn text.
        press(at.x() + 1, at.y() + 1, true);
    }

    /** Нажать и отпустить клавиши по порядку, отпуская в обратном. */
    static void keys(int... keys) {
        long window = MC.getWindow().getWindow();
        for (int key : keys) MC.keyboardHandler.keyPress(window, key, 0, GLFW.GLFW_PRESS, 0);
        // Releases run in reverse: keys(CTRL, S) presses CTRL, presses S, releases S, then
        // releases CTRL, so modifiers stay held while later keys go down.
        for (int i = keys.length - 1; i >= 0; i--) MC.keyboardHandler.keyPress(window, keys[i], 0, GLFW.GLFW_RELEASE, 0);
    }

    /** Тики игры, пока не выполнится условие; не дольше 15 с. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            // The condition is checked before each tick, so if it already holds the method returns
            // without ticking.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            MC.tick();
            Thread.sleep(20);
        }
    }
}
