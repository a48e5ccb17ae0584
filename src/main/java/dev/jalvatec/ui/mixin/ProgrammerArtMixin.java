package dev.jalvatec.ui.mixin;

import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.server.packs.repository.PackRepository;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops the "Programmer Art" resource pack from the selected packs when it
 * is listed before "vanilla", i.e. when vanilla sits above it and shadows
 * its assets.
 */
@Mixin(Options.class)
abstract class ProgrammerArtMixin {

    @Shadow
    public List<String> resourcePacks;

    @Inject(method = "loadSelectedResourcePacks", at = @At("HEAD"))
    private void jalvatec$dropShadowedProgrammerArt(PackRepository packs, CallbackInfo ci) {
        int art = resourcePacks.indexOf("programmer_art");
        int vanilla = resourcePacks.indexOf("vanilla");
        // A missing vanilla gives -1, which fails this test. ["programmer_art", "vanilla"] drops
        // the pack; ["vanilla", "programmer_art"] keeps it.
        if (art >= 0 && vanilla > art) {
            // This edits the options' own list, so the drop persists beyond this load.
            resourcePacks.remove("programmer_art");
        }
    }
}
