/* Stand-in for the game's math helpers. */
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin here; the game reads a precomputed table, so its results differ slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
