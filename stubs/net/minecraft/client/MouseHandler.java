/* Stand-in for the game's mouse handler: GLFW cursor and button events (and tests' clicks) go to the
 * screen in GUI coordinates. */
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The window argument is ignored here, unlike the game, which handles only its own window's
     * events.
     */
    public void onPress(long window, int button, int action, int mods) {
        Screen screen = minecraft.screen;
        if (screen == null) return;
        double k = minecraft.getWindow().getGuiScale();
        if (action == GLFW.GLFW_PRESS) screen.mouseClicked(xpos / k, ypos / k, button);
        else screen.mouseReleased(xpos / k, ypos / k, button);
    }

    /** The cursor in window pixels. */
    public void onMove(long window, double x, double y) {
        xpos = x;
        ypos = y;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}
