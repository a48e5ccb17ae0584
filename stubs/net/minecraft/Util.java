/* Stand-in for the game's utilities: a monotonic clock in milliseconds. */
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
