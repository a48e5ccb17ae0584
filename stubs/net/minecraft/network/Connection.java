/* Stand-in for the game's network connection: the framing of the status ping's packets (a VarInt
 * length, a VarInt id, then the body), shared by the pinger and the status server stand-in. */
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Static stream helpers here, where the game's Connection is a Netty channel.
 */
public final class Connection {
    private Connection() {
    }

    public static void send(OutputStream out, int id, byte[] body) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        writeVarInt(packet, id);
        packet.write(body);
        writeVarInt(out, packet.size());
        packet.writeTo(out);
        out.flush();
    }

    /** Reads one packet and returns its body, after the id. */
    public static DataInputStream receive(InputStream in) throws IOException {
        int length = readVarInt(in);
        byte[] packet = in.readNBytes(length);
        if (packet.length < length) throw new EOFException();
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(packet));
        readVarInt(body);
        return body;
    }

    public static void writeVarInt(OutputStream out, int value) throws IOException {
        for (; (value & ~0x7F) != 0; value >>>= 7) out.write(value & 0x7F | 0x80);
        out.write(value);
    }

    public static int readVarInt(InputStream in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IOException("VarInt too long");
    }

    public static void writeUtf(OutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(out, bytes.length);
        out.write(bytes);
    }

    /**
     * There is no length limit here, unlike the game's reader, which rejects strings over its
     * maximum.
     */
    public static String readUtf(InputStream in) throws IOException {
        int length = readVarInt(in);
        byte[] bytes = in.readNBytes(length);
        if (bytes.length < length) throw new EOFException();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
