/* Stand-in for NeoForge's game paths: config/ under the game directory, which is the working
 * directory; made when missing. */
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final Path path;

    FMLPaths(String dir) {
        path = Path.of(dir).toAbsolutePath();
    }

    public Path get() {
        try {
            // Creates the folder on each call; NeoForge makes it during loading.
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
