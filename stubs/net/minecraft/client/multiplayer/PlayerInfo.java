/* Stand-in for the game's tab list entry: name, game mode, latency and skin. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final String name;
    private final GameType gameMode;
    private final int latency;
    private final PlayerSkin skin;

    public PlayerInfo(String name, GameType gameMode, int latency, PlayerSkin skin) {
        this.name = name;
        this.gameMode = gameMode;
        this.latency = latency;
        this.skin = skin;
    }

    public Component getTabListDisplayName() {
        // Never null here; the game gives null when no display name was set.
        return Component.literal(name);
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public int getLatency() {
        return latency;
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
