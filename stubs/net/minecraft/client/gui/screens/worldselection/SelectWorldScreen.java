/* Stand-in for the game's singleplayer world selection: a plain screen that shows its title. */
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    public SelectWorldScreen(Screen lastScreen) {
        super(Component.literal("Select World"), lastScreen);
    }
}
