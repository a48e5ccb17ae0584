/* Stand-in for the game's formatted character sequence: one line of text. */
package net.minecraft.util;

/**
 * A plain string here; the game's type is an interface over styled code points.
 */
public record FormattedCharSequence(String text) {
}
