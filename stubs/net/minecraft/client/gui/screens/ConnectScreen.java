/* Stand-in for the game's connect screen: shows and logs the address it connects to; no game
 * server is joined. */
package net.minecraft.client.gui.screens;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public class ConnectScreen extends Screen {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ConnectScreen(Screen lastScreen, ServerAddress address) {
        super(Component.literal("Connecting to " + address.getHost() + ":" + address.getPort()), lastScreen);
    }

    /** transferState: the game's TransferState, which no caller here passes. */
    public static void startConnecting(Screen lastScreen, Minecraft minecraft, ServerAddress address, ServerData data,
                                       boolean quickPlay, Object transferState) {
        // Nothing connects here, and data, quickPlay and transferState are ignored, unlike the
        // game, which opens a connection to the address.
        LOGGER.info("Connecting to {}, {}", address.getHost(), address.getPort());
        minecraft.setScreen(new ConnectScreen(lastScreen, address));
    }
}
