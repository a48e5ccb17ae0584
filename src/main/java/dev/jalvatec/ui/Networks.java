/*
 * Keeps one entry per network listed in UiConfig and pings each for its status and player count.
 * refresh resets every entry to pinging and submits one ping task per entry to a pool of daemon
 * threads. The pinger's completion callback, or an exception thrown by the ping call, then sets
 * that entry's ServerData state. tick must keep being called for the pinger's connections to
 * progress, and status() turns the raw state into PINGING, ONLINE or OFFLINE, counting a ping
 * pending longer than the timeout as OFFLINE.
 */
package dev.jalvatec.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.SharedConstants;
import net.minecraft.Util;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;

/** Список сетей из конфига и их онлайн. */
public final class Networks {
    /**
     * Milliseconds a ping may stay pending before status() reports the entry OFFLINE.
     */
    private static final long TIMEOUT_MS = 10_000L;
    private static final long REFRESH_MS = 30_000L;
    /**
     * Daemon threads, so pending pings don't keep the JVM alive; the cached pool reuses idle
     * threads and starts new ones when all are busy.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "jalvatec_ui ping");
        t.setDaemon(true);
        return t;
    });

    private static Networks instance;

    private final ServerStatusPinger pinger = new ServerStatusPinger();
    private final List<Entry> entries = new ArrayList<>();
    private long lastPing;

    public enum Status {
        PINGING, ONLINE, OFFLINE
    }

    public static final class Entry {
        public final UiConfig.Network network;
        public final ServerData data;
        /**
         * Set by refresh when this entry's ping starts; status() measures the timeout from it.
         */
        private long startedAt;

        Entry(UiConfig.Network network) {
            this.network = network;
            this.data = new ServerData(network.name, network.ip, ServerData.Type.OTHER);
        }

        public int online() {
            return data.players != null ? data.players.online() : 0;
        }

        /**
         * Every state other than INITIAL, PINGING or UNREACHABLE, INCOMPATIBLE included, counts as
         * ONLINE. Example: still PINGING 12000 ms after refresh gives 12000 > 10000, so OFFLINE.
         */
        public Status status() {
            ServerData.State state = data.state();
            if (state == ServerData.State.INITIAL || state == ServerData.State.PINGING) {
                return Util.getMillis() - startedAt > TIMEOUT_MS ? Status.OFFLINE : Status.PINGING;
            }
            return state == ServerData.State.UNREACHABLE ? Status.OFFLINE : Status.ONLINE;
        }
    }

    public static Networks get() {
        if (instance == null) instance = new Networks();
        return instance;
    }

    private Networks() {
        // Entries are built once from the config here; networks added to the config later are not
        // picked up by this instance.
        UiConfig.get().networks.forEach(n -> entries.add(new Entry(n)));
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Entry> entries() {
        return entries;
    }

    /** Раз в {@value #REFRESH_MS}мс — проверить, живы ли. */
    public void refreshIfStale() {
        if (Util.getMillis() - lastPing > REFRESH_MS) refresh();
    }

    public void refresh() {
        // Stamped before the pings go out, so refreshIfStale starts no new round for 30 s even
        // while these are still pending.
        lastPing = Util.getMillis();
        // Drops the pinger's connections from the previous round before new ones open.
        pinger.removeAll();
        for (Entry entry : entries) {
            entry.startedAt = Util.getMillis();
            entry.data.ping = -1L;
            // Resetting state and start time makes status() read PINGING and restarts its timeout
            // clock.
            entry.data.setState(ServerData.State.PINGING);
            POOL.submit(() -> {
                try {
                    // The third callback marks the entry SUCCESSFUL only when the server's
                    // protocol equals the client's, otherwise INCOMPATIBLE.
                    pinger.pingServer(
                            entry.data,
                            () -> {},
                            () -> entry.data.setState(entry.data.protocol
                                    == SharedConstants.getCurrentVersion().getProtocolVersion()
                                    ? ServerData.State.SUCCESSFUL
                                    : ServerData.State.INCOMPATIBLE)
                    );
                } catch (Exception e) {
                    // A failed ping call marks the entry UNREACHABLE, so status() reports OFFLINE
                    // at once instead of after the timeout.
                    entry.data.setState(ServerData.State.UNREACHABLE);
                }
            });
        }
    }

    public void tick() {
        pinger.tick();
    }

    /** Онлайн первой живой сети. */
    public Integer online() {
        // Entries are checked in config order; null, not zero, means no network is online.
        return entries.stream()
                .filter(e -> e.status() == Status.ONLINE)
                .findFirst()
                .map(Entry::online)
                .orElse(null);
    }
}
