/* Stand-in for the game's scoreboard, a parameter of the tab list's render. */
package net.minecraft.world.scores;

/**
 * Empty, unlike the game's scoreboard.
 */
public class Scoreboard {
}
