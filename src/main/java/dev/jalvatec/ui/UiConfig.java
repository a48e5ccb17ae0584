/*
 * Reads settings from jalvatec_ui.json in the config directory on the first get() and caches them.
 * A missing file, a read or parse failure, or a file without networks all fall back to the
 * defaults, which are then written back to the file. Gson fills the public fields directly, and
 * save() writes them out again.
 */
package dev.jalvatec.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/** config/jalvatec_ui.json — поправить сеть можно, не трогая код. */
public final class UiConfig {
    /**
     * Pretty-printed for hand editing; HTML escaping is off so characters such as < and > stay as
     * written.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("jalvatec_ui.json");

    private static UiConfig instance;

    public String region = "";

    /**
     * Default list; a file that has networks replaces it.
     */
    public List<Network> networks = new ArrayList<>(List.of(
            new Network("Россия #1", "mc.server.example")
    ));

    public static final class Network {
        public String name;
        public String ip;

        public Network(String name, String ip) {
            this.name = name;
            this.ip = ip;
        }
    }

    public static UiConfig get() {
        // Loaded once; later changes to the file need a new instance to be read.
        if (instance == null) instance = load();
        return instance;
    }

    private static UiConfig load() {
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                UiConfig config = GSON.fromJson(reader, UiConfig.class);
                // A file with no networks or an empty list is treated like a broken one, and the
                // defaults below overwrite it.
                if (config != null && config.networks != null && !config.networks.isEmpty()) return config;
            } catch (IOException | RuntimeException e) {
                LogUtils.getLogger()
                        .warn("jalvatec_ui: не прочитал {}, беру настройки по умолчанию", FILE, e);
            }
        }
        UiConfig config = new UiConfig();
        // Saving creates the file when missing and replaces an unusable one.
        config.save();
        return config;
    }

    public void save() {
        try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            // Write failures are only logged; the config stays usable in memory.
            LogUtils.getLogger().warn("jalvatec_ui: не сохранил {}", FILE, e);
        }
    }
}
