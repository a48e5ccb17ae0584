/* Stand-in for Brigadier's root command node, open to every source. */
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(s -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}
