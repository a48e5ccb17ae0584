/* Stand-in for the game's chat component: styled text with siblings. */
package net.minecraft.network.chat;

import java.util.Optional;

public interface Component {
    /** Takes the text's pieces with their styles; a present result ends the walk. */
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    String getString();

    MutableComponent copy();

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent);
}
