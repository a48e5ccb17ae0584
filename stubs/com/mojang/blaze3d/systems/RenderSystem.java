/* Stand-in for the game's render state: Java2D always blends with the source's alpha. */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * Does nothing here, while the game turns on OpenGL blending.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
