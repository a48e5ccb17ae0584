package dev.jalvatec.ui.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.HttpTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * HD skins.
 *
 * Vanilla {@code HttpTexture.processLegacySkin} only handles 64-wide skins.
 * For any skin wider than 64 that is square and a multiple of 64
 * (128/256/512/...), the image is returned unchanged at its real size.
 *
 * For the skins that still go through vanilla processing, the forced-opaque
 * regions are skipped, so their alpha is kept.
 */
@Mixin(HttpTexture.class)
public abstract class HdSkinMixin {

    /** Square skins wider than 64 and a multiple of 64 are kept as they are. */
    @Inject(method = "processLegacySkin", at = @At("HEAD"), cancellable = true)
    private void jalvatec$hdSkin(NativeImage image, CallbackInfoReturnable<NativeImage> cir) {
        int size = image.getWidth();
        // A 128x128 or 512x512 skin returns early. 64x64, 64x32, 96x96 (not a multiple of 64) and
        // 128x64 (not square) fall through to vanilla processing.
        if (size > 64 && (size % 64 == 0) && image.getHeight() == size) {
            // Returning the same image skips every vanilla step. The setNoAlpha redirect below
            // therefore never runs for these skins, and they keep their full alpha anyway.
            cir.setReturnValue(image);
        }
    }

    /** Keep the skin's alpha instead of forcing regions opaque. */
    @Redirect(
        method = "processLegacySkin",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/HttpTexture;setNoAlpha(Lcom/mojang/blaze3d/platform/NativeImage;IIII)V")
    )
    private void jalvatec$keepAlpha(NativeImage image, int x1, int y1, int x2, int y2) {}
}
