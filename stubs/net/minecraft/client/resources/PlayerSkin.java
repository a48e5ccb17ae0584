/* Stand-in for the game's player skin: its texture (64×64). */
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

/**
 * Texture only; the game's record also holds cape and model.
 */
public record PlayerSkin(ResourceLocation texture) {
}
