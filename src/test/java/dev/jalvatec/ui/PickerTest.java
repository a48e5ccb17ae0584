/*
 * Exercises the network picker against the servers Game set up. It covers ping results, the
 * player-count line with its Russian plural endings, choosing a network and joining it, and how
 * UiConfig.load falls back to defaults. The time limits depend on how each server behaves.
 */
package dev.jalvatec.ui;

import static dev.jalvatec.ui.Game.MC;
import static dev.jalvatec.ui.Game.click;
import static dev.jalvatec.ui.Game.find;
import static dev.jalvatec.ui.Game.frame;
import static dev.jalvatec.ui.Game.press;
import static dev.jalvatec.ui.Game.shows;
import static dev.jalvatec.ui.Game.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;

/** Окно выбора сети: статусы серверов, склонение, выбор и вход, конфиг. */
class PickerTest {
    @Test
    void showsEachServersStatusAndTheFirstOnlineCount() throws Exception {
        openPicker();
        // A fresh round of pings starts here, and the timings below are measured from this call.
        Networks.get().refresh();
        long start = System.currentTimeMillis();
        // The closed port is unreachable at once, the silent server after 10 s; each string is
        // drawn twice, with its shadow.
        until(() -> count(frame(), "НЕДОСТУПЕН") == 2);
        // The refused connection must show within 5 seconds, long before the silent server gives
        // up.
        assertTrue(System.currentTimeMillis() - start < 5_000);
        // Waits until no network is still waiting for an answer.
        until(() -> count(frame(), "ОБНОВЛЕНИЕ...") == 0);
        assertTrue(System.currentTimeMillis() - start >= 10_000);
        GuiGraphics frame = frame();
        // Two servers answered, and each ping label is drawn twice with its shadow.
        assertEquals(4, count(frame, "\\d+ MS"));
        assertEquals(4, count(frame, "НЕДОСТУПЕН"));
        // 21 takes the singular ending ИГРОКОМ, while 11 and ??? take the plural ИГРОКАМИ.
        find(frame, "ИГРАТЬ ВМЕСТЕ С 21 ИГРОКОМ");

        // Refresh pings again; with the first server gone the second one's 11 counts.
        Game.FIRST.close();
        click("ОБНОВИТЬ");
        until(() -> shows("ИГРАТЬ ВМЕСТЕ С 11 ИГРОКАМИ"));
        Game.SECOND.close();
        click("ОБНОВИТЬ");
        // With no server answering, the count shows ???.
        until(() -> shows("ИГРАТЬ ВМЕСТЕ С ??? ИГРОКАМИ"));
    }

    @Test
    void choosingANetworkSavesItAndJoinConnectsToIt() throws Exception {
        openPicker();
        GuiGraphics.Drawn second = find(frame(), "ВТОРАЯ");
        // The check box is left of the name.
        press(second.x() - 5, second.y() + 5, true);
        // The region is stored under the configured name, not the upper-case label that is drawn.
        assertEquals("Вторая", UiConfig.get().region);
        // The choice is written to the config file at once.
        assertTrue(Files.readString(Path.of("config/jalvatec_ui.json")).contains("\"region\": \"Вторая\""));

        click("ИГРАТЬ ВМЕСТЕ С");
        assertInstanceOf(ConnectScreen.class, MC.screen);
        assertTrue(shows("Connecting to 127.0.0.1:" + Game.SECOND.getLocalPort()));
    }

    @Test
    void configFallsBackToDefaultsAndWritesThem() throws Exception {
        Path file = Path.of("config/jalvatec_ui.json");
        String kept = Files.readString(file);
        // load is private and static, so it is called through reflection with a null receiver.
        Method load = UiConfig.class.getDeclaredMethod("load");
        load.setAccessible(true);
        try {
            // Three broken inputs: null stands for a missing file, then malformed JSON, then an
            // empty network list; each must give the defaults and write them back to disk.
            for (String bad : new String[]{null, "{not json", "{\"networks\": []}"}) {
                if (bad == null) Files.delete(file);
                else Files.writeString(file, bad);
                UiConfig config = (UiConfig) load.invoke(null);
                assertEquals("mc.server.example", config.networks.get(0).ip, String.valueOf(bad));
                assertTrue(Files.readString(file).contains("mc.server.example"), String.valueOf(bad));
            }
            // A valid file is taken as it is, region included.
            Files.writeString(file, "{\"region\": \"B\", \"networks\": [{\"name\": \"B\", \"ip\": \"127.0.0.1:1\"}]}");
            UiConfig config = (UiConfig) load.invoke(null);
            assertEquals("B", config.region);
            assertEquals("127.0.0.1:1", config.networks.get(0).ip);
        } finally {
            // The file is restored so later tests see Game's four networks again.
            Files.writeString(file, kept);
        }
    }

    /**
     * matches needs the whole string to match, so "\\d+ MS" counts only ping labels.
     */
    private static long count(GuiGraphics frame, String regex) {
        return frame.strings.stream().filter(d -> d.text().matches(regex)).count();
    }

    private static void openPicker() {
        MC.setScreen(new TitleScreen());
        click("НАЧАТЬ ИГРУ");
    }
}
