/* Stand-in for the game's tab list: the names of the players, one under another. With no server
 * connection here, there are none. */
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

public class PlayerTabOverlay {
    private Component header;
    private Component footer;

    public Component getNameForDisplay(PlayerInfo info) {
        return info.getTabListDisplayName();
    }

    private List<PlayerInfo> getPlayerInfos() {
        // Always empty here, unlike the game, which lists the connection's online players.
        return List.of();
    }

    public void render(GuiGraphics g, int screenWidth, Scoreboard scoreboard, Objective objective) {
        int y = 10;
        for (PlayerInfo info : getPlayerInfos()) {
            g.drawString(Minecraft.getInstance().font, getNameForDisplay(info), screenWidth / 2, y, 0xFFFFFF);
            y += 9;
        }
    }
}
