/* Stand-in for the game's options: the selected resource packs. */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.repository.PackRepository;

public class Options {
    public List<String> resourcePacks = new ArrayList<>(List.of("vanilla"));

    /** The game selects these packs in the repository; the stand-in loads no packs. */
    public void loadSelectedResourcePacks(PackRepository packs) {
    }
}
