/* Stand-in for the game's scoreboard objective, a parameter of the tab list's render. */
package net.minecraft.world.scores;

/**
 * Empty, unlike the game's objective.
 */
public class Objective {
}
