/* Stand-in for Brigadier's literal command node: a command word. */
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Predicate<S> requirement) {
        super(requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }
}
