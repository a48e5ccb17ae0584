/* Stand-in for NeoForge's client setup event, posted on the mod bus. */
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Work for the main thread: the stand-in posts this event there, so it runs at once. */
    public void enqueueWork(Runnable work) {
        // Runs the work at once and returns nothing; NeoForge queues it and returns a future.
        work.run();
    }
}
