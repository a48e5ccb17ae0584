/* Stand-in for the game's font manager: the loaded font sets by id. */
package net.minecraft.client.gui.font;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class FontManager {
    private final Map<ResourceLocation, FontSet> fontSets = new HashMap<>();
    private final FontSet missingFontSet = new FontSet();

    private FontSet getFontSetCached(ResourceLocation id) {
        return fontSets.getOrDefault(id, missingFontSet);
    }
}
