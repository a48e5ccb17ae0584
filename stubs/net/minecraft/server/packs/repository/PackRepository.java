/* Stand-in for the game's resource pack repository, a parameter of Options.loadSelectedResourcePacks. */
package net.minecraft.server.packs.repository;

/**
 * Empty, unlike the game's repository of packs.
 */
public class PackRepository {
}
