/* Stand-in for NeoForge's mod list: a plain screen that shows its title. */
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
    /**
     * Lists no mods, unlike NeoForge's screen.
     */
    public ModListScreen(Screen lastScreen) {
        super(Component.literal("Mods"), lastScreen);
    }
}
