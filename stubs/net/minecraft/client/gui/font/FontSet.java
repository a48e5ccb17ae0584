/* Stand-in for the game's loaded font set. */
package net.minecraft.client.gui.font;

public class FontSet {
}
