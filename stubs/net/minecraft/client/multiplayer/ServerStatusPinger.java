/* Stand-in for the game's server list ping: the status exchange over TCP (handshake, status
 * request and reply, ping and pong). Replies reach their ServerData on the ticking thread. */
package net.minecraft.client.multiplayer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.SharedConstants;
import net.minecraft.Util;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.status.ServerStatus;

public class ServerStatusPinger {
    private static final int TIMEOUT_MS = 10_000;

    /** An open exchange; result is set once it has ended, and tick() runs it. */
    private static final class Pending {
        final Socket socket;
        volatile Runnable result;

        Pending(Socket socket) {
            this.socket = socket;
        }
    }

    private final List<Pending> pending = new CopyOnWriteArrayList<>();

    /** Connects, or throws when it cannot, then waits for the status reply and the pong. */
    public void pingServer(ServerData data, Runnable onPersistentDataChange, Runnable onPingResult) throws IOException {
        ServerAddress address = ServerAddress.parseString(data.ip);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        Pending exchange = new Pending(socket);
        pending.add(exchange);
        // The exchange runs on the caller's thread until the pong or a timeout, unlike the game,
        // whose pingServer returns once connected and finishes the exchange on network threads.
        try (socket) {
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            Connection.writeVarInt(handshake, SharedConstants.getCurrentVersion().getProtocolVersion());
            Connection.writeUtf(handshake, address.getHost());
            new DataOutputStream(handshake).writeShort(address.getPort());
            Connection.writeVarInt(handshake, 1);
            Connection.send(out, 0, handshake.toByteArray());
            Connection.send(out, 0, new byte[0]);
            JsonObject status = JsonParser.parseString(Connection.readUtf(Connection.receive(in))).getAsJsonObject();

            long sent = Util.getMillis();
            ByteArrayOutputStream ping = new ByteArrayOutputStream();
            new DataOutputStream(ping).writeLong(sent);
            Connection.send(out, 1, ping.toByteArray());
            Connection.receive(in);
            long latency = Util.getMillis() - sent;

            int protocol = status.getAsJsonObject("version").get("protocol").getAsInt();
            JsonObject players = status.getAsJsonObject("players");
            ServerStatus.Players counts = new ServerStatus.Players(players.get("max").getAsInt(), players.get("online").getAsInt());
            // Only protocol, players and ping are set, and onPersistentDataChange never runs; the
            // game also fills in the description, version name and icon.
            exchange.result = () -> {
                data.protocol = protocol;
                data.players = counts;
                data.ping = latency;
                onPingResult.run();
            };
        } catch (IOException | RuntimeException e) {
            exchange.result = () -> data.setState(ServerData.State.UNREACHABLE);
        }
    }

    public void tick() {
        for (Pending exchange : pending) {
            Runnable result = exchange.result;
            if (result != null && pending.remove(exchange)) result.run();
        }
    }

    public void removeAll() {
        for (Pending exchange : pending) {
            try {
                exchange.socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        pending.clear();
    }
}
