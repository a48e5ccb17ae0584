/* Stand-in for Brigadier's command node: its children and the requirement a source must meet. */
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;

    protected CommandNode(Predicate<S> requirement) {
        this.requirement = requirement;
    }

    public abstract String getName();

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Replaces a child of the same name, whereas Brigadier merges into the existing node.
     */
    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }
}
