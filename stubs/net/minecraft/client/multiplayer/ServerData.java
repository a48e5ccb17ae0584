/* Stand-in for the game's server entry: address, state and what the last status ping read. */
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.status.ServerStatus;

public class ServerData {
    public enum State {
        INITIAL, PINGING, UNREACHABLE, INCOMPATIBLE, SUCCESSFUL
    }

    public enum Type {
        LAN, REALM, OTHER
    }

    /**
     * The game's class also keeps the message of the day, version and icon.
     */
    public String name;
    public String ip;
    public final Type type;
    public volatile long ping;
    public volatile int protocol;
    public volatile ServerStatus.Players players;
    private volatile State state = State.INITIAL;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
        this.type = type;
    }

    public State state() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
