/* Stand-in for the game's server status reply: its player counts. */
package net.minecraft.network.protocol.status;

public final class ServerStatus {
    private ServerStatus() {
    }

    /**
     * The game's record also carries a sample of players.
     */
    public record Players(int max, int online) {
    }
}
