/* Stand-in for the game's sound manager: finds the event in assets/<namespace>/sounds.json and logs
 * the sound file it would play. No audio. */
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class SoundManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Only logs and plays nothing. It re-reads sounds.json on each call and takes the first listed
     * sound, where the game plays a weighted random pick from the resources it has loaded.
     */
    public void play(SimpleSoundInstance sound) {
        ResourceLocation id = sound.sound().location();
        JsonObject event = null;
        try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json")) {
            if (in != null) event = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(id.path());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (event == null) {
            LOGGER.warn("Unknown sound event {}", id);
            return;
        }
        JsonElement first = event.getAsJsonArray("sounds").get(0);
        String name = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
        int colon = name.indexOf(':');
        String file = "assets/" + (colon < 0 ? "minecraft" : name.substring(0, colon)) + "/sounds/"
                + name.substring(colon + 1) + ".ogg";
        if (SoundManager.class.getResource("/" + file) == null) LOGGER.warn("Missing sound file {} of {}", file, id);
        else LOGGER.info("Playing {} at pitch {}", file, sound.pitch());
    }
}
