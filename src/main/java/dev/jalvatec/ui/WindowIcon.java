/*
 * Loads the mod's icon.png from the classpath and converts its pixels to the RGBA bytes GLFW
 * takes. It then sets the result as the game window's icon. Any failure is only logged, so the
 * game keeps running.
 */
package dev.jalvatec.ui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/** Иконка окна игры из ресурсов мода. */
final class WindowIcon {
    private static final String ICON = "/assets/" + JalvatecUi.MOD_ID + "/icon.png";

    private WindowIcon() {
    }

    /** Ставит иконку на окно игры; ошибка только пишется в лог. */
    static void apply() {
        // Declared outside the try so the finally block can free the native buffer however the try
        // ends.
        ByteBuffer pixels = null;
        try (InputStream in = WindowIcon.class.getResourceAsStream(ICON); MemoryStack stack = MemoryStack.stackPush()) {
            // A missing resource becomes an IOException, so it goes down the same logged path as
            // an unreadable file.
            if (in == null) throw new IOException("no " + ICON);
            BufferedImage image = ImageIO.read(in);
            int w = image.getWidth(), h = image.getHeight();
            // GLFW takes RGBA bytes, row by row from the top.
            pixels = MemoryUtil.memAlloc(w * h * 4);
            for (int argb : image.getRGB(0, 0, w, h, null, 0, w))
                pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
            pixels.flip();
            GLFWImage.Buffer icons = GLFWImage.malloc(1, stack);
            icons.get(0).set(w, h, pixels);
            // GLFW copies the image data before returning, so freeing the buffer afterwards is
            // fine.
            GLFW.glfwSetWindowIcon(Minecraft.getInstance().getWindow().getWindow(), icons);
        } catch (IOException | RuntimeException e) {
            JalvatecUi.LOGGER.warn("jalvatec_ui: не поставил иконку окна", e);
        } finally {
            MemoryUtil.memFree(pixels);
        }
    }
}
