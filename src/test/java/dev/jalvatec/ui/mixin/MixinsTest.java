/*
 * Checks the mixins without applying them. One test compares the compiled *Mixin classes with the
 * mixin config and mods.toml. The others subclass each abstract mixin anonymously, set its
 * shadowed fields by hand and invoke its private handler through reflection, then check the
 * callback or the returned value.
 */
package dev.jalvatec.ui.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Миксины: регистрация и обработчики, вызванные на самих классах миксинов. */
class MixinsTest {
    @Test
    void configListsEveryMixinAndModsTomlNamesIt() throws Exception {
        // The directory holding the compiled main classes, found through a class that lives there;
        // listing it assumes those classes load from a directory, not a jar.
        File main = new File(HdSkinMixin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Anonymous subclasses such as MixinsTest$1 do not end in Mixin.class, so only real mixins
        // are counted.
        String[] classes = new File(main, "dev/jalvatec/ui/mixin").list((dir, name) -> name.endsWith("Mixin.class"));
        List<String> listed = new ArrayList<>();
        try (InputStream in = MixinsTest.class.getResourceAsStream("/jalvatec_ui.mixins.json")) {
            var config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("dev.jalvatec.ui.mixin", config.get("package").getAsString());
            // Config entries are class names relative to the package, so .class is appended to
            // compare them with file names.
            config.getAsJsonArray("client").forEach(e -> listed.add(e.getAsString() + ".class"));
        }
        // Sorting makes the comparison ignore order while still catching a missing, extra or
        // duplicated entry.
        assertEquals(Arrays.stream(classes).sorted().toList(), listed.stream().sorted().toList());
        try (InputStream in = MixinsTest.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(toml.contains("config = \"jalvatec_ui.mixins.json\""));
            assertTrue(toml.contains("modId = \"jalvatec_ui\""));
        }
    }

    @Test
    void fontManagerSwapsDefaultFontOnlyWhileOursIsLoaded() throws Exception {
        // An anonymous subclass is used because the mixin is abstract, and its handlers are
        // invoked on it directly.
        FontManagerMixin mixin = new FontManagerMixin() { };
        Map<ResourceLocation, FontSet> sets = new HashMap<>();
        Field field = FontManagerMixin.class.getDeclaredField("fontSets");
        field.setAccessible(true);
        // The shadowed map is set by reflection so the test controls which font sets count as
        // loaded.
        field.set(mixin, sets);
        ResourceLocation ours = ResourceLocation.fromNamespaceAndPath("jalvatec_ui", "default");
        ResourceLocation other = ResourceLocation.fromNamespaceAndPath("jalvatec_ui", "five");

        // Until jalvatec_ui:default is loaded the vanilla default passes through; once loaded it
        // replaces the default, and any other font is returned unchanged.
        assertEquals(Style.DEFAULT_FONT, call(mixin, "jalvatec$defaultFont", Style.DEFAULT_FONT));
        sets.put(ours, new FontSet());
        assertEquals(ours, call(mixin, "jalvatec$defaultFont", Style.DEFAULT_FONT));
        assertEquals(other, call(mixin, "jalvatec$defaultFont", other));
    }

    @Test
    void hdSkinKeepsOnlySquareMultiplesOf64Above64() throws Exception {
        HdSkinMixin mixin = new HdSkinMixin() { };
        NativeImage hd = new NativeImage(128, 128);
        CallbackInfoReturnable<NativeImage> cir = new CallbackInfoReturnable<>("processLegacySkin", true);
        call(mixin, "jalvatec$hdSkin", hd, cir);
        // A 128x128 skin is kept, and the same image instance comes back as the return value.
        assertSame(hd, cir.getReturnValue());
        // 64x64, 96x96 and 128x64 must leave the callback uncancelled, each with a fresh callback.
        for (int[] size : new int[][]{{64, 64}, {96, 96}, {128, 64}}) {
            cir = new CallbackInfoReturnable<>("processLegacySkin", true);
            call(mixin, "jalvatec$hdSkin", new NativeImage(size[0], size[1]), cir);
            assertFalse(cir.isCancelled(), size[0] + "x" + size[1]);
        }
    }

    @Test
    void programmerArtIsDroppedOnlyBeforeVanilla() throws Exception {
        ProgrammerArtMixin mixin = new ProgrammerArtMixin() { };
        for (List<String> packs : List.of(List.of("programmer_art", "vanilla"), List.of("vanilla", "programmer_art"),
                List.of("programmer_art"))) {
            // A fresh mutable copy for each case, since the handler removes from the list.
            mixin.resourcePacks = new ArrayList<>(packs);
            call(mixin, "jalvatec$dropShadowedProgrammerArt", null, new CallbackInfo("loadSelectedResourcePacks", false));
            // programmer_art is dropped only when vanilla comes after it. In [programmer_art,
            // vanilla], vanilla is at 1, so it goes; [vanilla, programmer_art] gives 0 and
            // [programmer_art] gives -1, so it stays.
            assertEquals(packs.indexOf("vanilla") > 0, !mixin.resourcePacks.contains("programmer_art"), packs.toString());
        }
    }

    @Test
    void chatPlusHeadsOffAndWorldEditLinesThinned() throws Exception {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("getPlayerHeadChatDisplayEnabled", true);
        call(new ChatPlusNoHeadsMixin() { }, "jalvatec$noHeads", cir);
        assertEquals(false, cir.getReturnValue());

        // A null receiver calls the static WorldEditCuiLineWidthMixin handler, which turns width 6
        // into 2 and 2 into 1.
        assertEquals(2f, call(null, "jalvatec$thinLines", 6f));
        assertEquals(1f, call(null, "jalvatec$thinLines", 2f));
    }

    /** Вызывает приватный обработчик миксина; статический — у WorldEditCuiLineWidthMixin. */
    private static Object call(Object mixin, String name, Object... args) throws Exception {
        // The anonymous subclass declares nothing, so handlers are looked up on its superclass,
        // the mixin class itself.
        Class<?> type = mixin == null ? WorldEditCuiLineWidthMixin.class : mixin.getClass().getSuperclass();
        Method handler = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        handler.setAccessible(true);
        return handler.invoke(mixin, args);
    }
}
