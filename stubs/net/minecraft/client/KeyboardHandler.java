/* Stand-in for the game's keyboard handler: GLFW key events (and tests' presses) go to the screen,
 * and the keys held are kept. */
package net.minecraft.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private final Set<Integer> down = ConcurrentHashMap.newKeySet();

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The window argument is ignored here, unlike the game, which handles only its own window's
     * events.
     */
    public void keyPress(long window, int key, int scancode, int action, int mods) {
        if (action == GLFW.GLFW_RELEASE) {
            down.remove(key);
            return;
        }
        down.add(key);
        if (minecraft.screen != null) minecraft.screen.keyPressed(key, scancode, mods);
    }

    public boolean isDown(int key) {
        return down.contains(key);
    }
}
