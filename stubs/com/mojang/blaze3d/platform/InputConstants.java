/* Stand-in for the game's input constants: whether a key is held, as the keyboard handler saw it. */
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public final class InputConstants {
    private InputConstants() {
    }

    /**
     * The window argument is ignored here, unlike the game, which asks GLFW about that window.
     */
    public static boolean isKeyDown(long window, int key) {
        return Minecraft.getInstance().keyboardHandler.isDown(key);
    }
}
