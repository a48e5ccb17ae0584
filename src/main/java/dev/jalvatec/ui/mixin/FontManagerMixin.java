package dev.jalvatec.ui.mixin;

import java.util.Map;

import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Remaps the vanilla default font to jalvatec_ui:default.
 *
 * Every lookup of {@code minecraft:default} in
 * {@code FontManager.getFontSetCached} is redirected to our own font id, so
 * text drawn in the default font uses the jalvatec_ui font instead. If no
 * font set is loaded under jalvatec_ui:default, the vanilla mapping is left
 * untouched.
 */
@Mixin(FontManager.class)
abstract class FontManagerMixin {

    @Unique
    private static final ResourceLocation JALVATEC_UI$FONT =
            ResourceLocation.fromNamespaceAndPath("jalvatec_ui", "default");

    @Shadow
    @Final
    private Map<ResourceLocation, FontSet> fontSets;

    /**
     * Only the argument is swapped at HEAD, so the whole method body works with the remapped id.
     */
    @ModifyVariable(method = "getFontSetCached", at = @At("HEAD"), argsOnly = true)
    private ResourceLocation jalvatec$defaultFont(ResourceLocation location) {
        // The containsKey check keeps the vanilla font whenever no jalvatec_ui:default set is
        // loaded, so default text never resolves to a missing set. Ids other than
        // minecraft:default pass through unchanged.
        return Style.DEFAULT_FONT.equals(location) && fontSets.containsKey(JALVATEC_UI$FONT)
                ? JALVATEC_UI$FONT
                : location;
    }
}
