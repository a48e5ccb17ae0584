/* Stand-in for a game server, not the game's: it only answers the server list's status ping, on
 * loopback, with the player count (and protocol) given on its command line.
 * Usage: Main <port> <players online> [protocol, 767 by default] */
package net.minecraft.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.minecraft.network.Connection;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? Integer.parseInt(args[2]) : 767);
        System.out.println("Status server on 127.0.0.1:" + server.getLocalPort());
    }

    /** Listens on the port (0: any free one) until the socket is closed. */
    public static ServerSocket start(int port, int online, int protocol) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> answer(client, online, protocol)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "status server").start();
        return server;
    }

    /** Handshake, status request and reply, then the ping echoed back as the pong. */
    private static void answer(Socket client, int online, int protocol) {
        try (client) {
            client.setSoTimeout(10_000);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            // The handshake is read and ignored, so any next state gets a status reply, where the
            // game's server branches on it.
            Connection.receive(in);
            Connection.receive(in);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // The max players, version name and description are fixed here, where a real server
            // reports its own.
            Connection.writeUtf(reply, "{\"version\":{\"name\":\"1.21.1\",\"protocol\":" + protocol
                    + "},\"players\":{\"max\":100,\"online\":" + online + "},\"description\":{\"text\":\"\"}}");
            Connection.send(out, 0, reply.toByteArray());
            Connection.send(out, 1, Connection.receive(in).readAllBytes());
        } catch (IOException e) {
            System.err.println("Status server: " + e);
        }
    }
}
