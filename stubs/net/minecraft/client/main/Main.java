/* Stand-in for the game's client entry: it does the host's part only. It creates the game, loads
 * the mod as the loader does, opens the title screen and runs the game loop. */
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import dev.jalvatec.ui.JalvatecUi;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        // Arguments are ignored, unlike the game, which parses its launch options.
        start().run();
    }

    /** Everything before the game loop. */
    public static Minecraft start() {
        Minecraft minecraft = new Minecraft();
        IEventBus modBus = BusBuilder.builder().build();
        new JalvatecUi(modBus);
        modBus.post(new FMLClientSetupEvent());
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(new CommandDispatcher<>()));
        minecraft.setScreen(new TitleScreen());
        return minecraft;
    }
}
