package dev.jalvatec.ui.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Thins WorldEditCUI selection outlines. Every line width it sets is cut to
 * a third, but never below 1.
 *
 * <p>{@code remap = false} because the target belongs to WorldEditCUI, not to
 * Minecraft; the mixin is only applied when that class is present.
 */
@Pseudo
@Mixin(targets = "org.enginehub.worldeditcui.render.BufferBuilderRenderSink$LineWidth", remap = false)
public abstract class WorldEditCuiLineWidthMixin {

    /**
     * The width argument is replaced before set uses it.
     */
    @ModifyVariable(method = "set", at = @At("HEAD"), argsOnly = true, remap = false)
    private static float jalvatec$thinLines(float width) {
        // A width of 6 becomes 2. A width of 2 would become 0.67, but the floor lifts it to 1, so
        // outlines never vanish.
        return Math.max(1.0F, width / 3.0F);
    }
}
