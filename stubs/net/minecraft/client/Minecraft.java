/* Stand-in for the game's client (Minecraft), not the game: one instance with its window, font,
 * options, input and sounds; a plain game loop draws the screen with Java2D and shows it. */
package net.minecraft.client;

import java.awt.image.DataBufferInt;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import com.mojang.blaze3d.platform.Window;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class Minecraft {
    private static Minecraft instance;

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public Screen screen;
    /** The frame drawn last, or being drawn. */
    public GuiGraphics frame;
    private volatile boolean running = true;

    public Minecraft() {
        instance = this;
        long handle = window.getWindow();
        GLFW.glfwSetKeyCallback(handle, keyboardHandler::keyPress);
        GLFW.glfwSetMouseButtonCallback(handle, mouseHandler::onPress);
        GLFW.glfwSetCursorPosCallback(handle, mouseHandler::onMove);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * Unlike the game, this stub does not check whether the opening event was cancelled and does
     * not call removed() on the old screen.
     */
    public void setScreen(Screen screen) {
        // No world is ever loaded here, so closing a screen leads to the title screen.
        if (screen == null) screen = new TitleScreen();
        ScreenEvent.Opening event = new ScreenEvent.Opening(this.screen, screen);
        NeoForge.EVENT_BUS.post(event);
        this.screen = event.getNewScreen();
        this.screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** One game tick. */
    public void tick() {
        if (screen != null) screen.tick();
    }

    /** Draws the screen into a new frame, with the mouse at its GUI position. */
    public GuiGraphics renderFrame() {
        double k = window.getGuiScale();
        frame = new GuiGraphics(window.getWidth(), window.getHeight(), k);
        // The partial tick here is always 0, unlike the game, which passes the fraction of the
        // current tick that has elapsed.
        if (screen != null) screen.render(frame, (int) (mouseHandler.xpos() / k), (int) (mouseHandler.ypos() / k), 0);
        return frame;
    }

    /** The game loop: 20 ticks a second, a frame every loop, until stop() or the window closes. */
    public void run() {
        long handle = window.getWindow();
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwShowWindow(handle);
        long nextTick = Util.getMillis();
        while (running && !GLFW.glfwWindowShouldClose(handle)) {
            GLFW.glfwWaitEventsTimeout(1 / 60.0);
            for (; Util.getMillis() >= nextTick; nextTick += 50) tick();
            GuiGraphics g = renderFrame();
            GL11.glRasterPos2f(-1, 1);
            GL11.glPixelZoom(1, -1);
            GL11.glDrawPixels(g.image().getWidth(), g.image().getHeight(), GL12.GL_BGRA,
                    GL12.GL_UNSIGNED_INT_8_8_8_8_REV, ((DataBufferInt) g.image().getRaster().getDataBuffer()).getData());
            GLFW.glfwSwapBuffers(handle);
        }
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
    }
}
