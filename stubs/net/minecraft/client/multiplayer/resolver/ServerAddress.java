/* Stand-in for the game's server address: host and port, 25565 when none is given. */
package net.minecraft.client.multiplayer.resolver;

public final class ServerAddress {
    private final String host;
    private final int port;

    private ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static ServerAddress parseString(String address) {
        // IPv6 addresses in brackets are not parsed here, unlike the game.
        int colon = address.lastIndexOf(':');
        if (colon < 0) return new ServerAddress(address, 25565);
        try {
            return new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return new ServerAddress("server.invalid", 25565);
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
