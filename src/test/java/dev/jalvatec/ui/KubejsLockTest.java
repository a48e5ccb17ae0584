/*
 * Checks that the mod allows a client-registered kubejs command only at permission level 2 and
 * still honours the command's own requirement. It does this by posting RegisterClientCommandsEvent
 * to fresh dispatchers, with and without a kubejs node present.
 */
package dev.jalvatec.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** Клиентская /kubejs — только с уровнем прав 2, поверх своего требования. */
class KubejsLockTest {
    @Test
    void kubejsNeedsLevelTwoAndKeepsItsRequirement() {
        // Reading Game.MC runs Game's static setup, which starts the game and its mod listeners
        // before the event is posted.
        assertNotNull(Game.MC, "the game, and with it the mod's listeners");
        // An array lets the test change the node's own requirement after registration.
        boolean[] open = {true};
        Consumer<RegisterClientCommandsEvent> kubejs = e -> e.getDispatcher().getRoot()
                .addChild(new LiteralCommandNode<>("kubejs", s -> open[0]));
        NeoForge.EVENT_BUS.addListener(kubejs);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        try {
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        } finally {
            // The listener is unregistered in finally, so the second post below sees no kubejs
            // node.
            NeoForge.EVENT_BUS.unregister(kubejs);
        }
        var node = dispatcher.getRoot().getChild("kubejs");
        assertTrue(node.canUse(new CommandSourceStack(2)));
        assertFalse(node.canUse(new CommandSourceStack(0)));
        open[0] = false;
        // Even level 4 is refused once the node's own requirement fails, so the level check is
        // added to that requirement rather than replacing it.
        assertFalse(node.canUse(new CommandSourceStack(4)));

        CommandDispatcher<CommandSourceStack> none = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(none));
        // Without a kubejs node the mod adds none of its own.
        assertNull(none.getRoot().getChild("kubejs"));
    }
}
