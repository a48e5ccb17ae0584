/* Stand-in for the game's native image: its size. */
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int height;

    /**
     * Keeps only the size, unlike the game's NativeImage, which also allocates native pixel
     * memory.
     */
    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
