/* Stand-in for the game's downloaded skin texture: its legacy skin processing, which takes only
 * 64×32 and 64×64 skins. Pixels are not kept by the stand-in. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class HttpTexture {
    private NativeImage processLegacySkin(NativeImage image) {
        if (image.getWidth() != 64 || image.getHeight() != 32 && image.getHeight() != 64) return null;
        // A 64×32 skin is not extended to 64×64 here, as it is in the game.
        setNoAlpha(image, 0, 0, 32, 16);
        return image;
    }

    /** Makes the region opaque in the game. */
    private static void setNoAlpha(NativeImage image, int x1, int y1, int x2, int y2) {
    }
}
