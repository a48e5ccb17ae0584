/* Stand-in for the game's text style: its font id. */
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.fromNamespaceAndPath("minecraft", "default");
    public static final Style EMPTY = new Style(null);

    /** null: the parent's font, or the default one. */
    private final ResourceLocation font;

    private Style(ResourceLocation font) {
        this.font = font;
    }

    public ResourceLocation getFont() {
        return font != null ? font : DEFAULT_FONT;
    }

    public Style withFont(ResourceLocation font) {
        return new Style(font);
    }

    /** This style over the parent's: what this one leaves unset comes from the parent. */
    public Style applyTo(Style parent) {
        return font != null ? this : parent;
    }
}
