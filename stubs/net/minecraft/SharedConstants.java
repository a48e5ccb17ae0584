/* Stand-in for the game's constants: version 1.21.1, network protocol 767. */
package net.minecraft;

public final class SharedConstants {
    /** The game's version. */
    public static final class Version {
        public int getProtocolVersion() {
            return 767;
        }
    }

    private static final Version CURRENT = new Version();

    private SharedConstants() {
    }

    public static Version getCurrentVersion() {
        return CURRENT;
    }
}
