package dev.jalvatec.ui;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Точка входа клиентского UI-мода:
 *  • главное меню — свой экран вместо титульного и списка серверов;
 *  • иконка окна;
 *  • клиентская /kubejs — только для операторов.
 */
@Mod(value = JalvatecUi.MOD_ID, dist = Dist.CLIENT)
public final class JalvatecUi {
    public static final String MOD_ID = "jalvatec_ui";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JalvatecUi(IEventBus modBus) {
        /* Иконка окна ставится на главном потоке после клиентской настройки */
        modBus.addListener((FMLClientSetupEvent e) -> e.enqueueWork(WindowIcon::apply));
        /* Титульный экран и список серверов подменяются главным меню */
        NeoForge.EVENT_BUS.addListener(JalvatecUi::onScreenOpening);
        /* Клиентская /kubejs — только для операторов */
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, JalvatecUi::onClientCommands);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Ограничивает клиентскую /kubejs уровнем прав 2: к требованию узла через reflection
     * добавляется проверка прав.
     */
    private static void onClientCommands(RegisterClientCommandsEvent event) {
        // getChild returns null when no such command is registered, and then nothing is changed.
        CommandNode<CommandSourceStack> node = event.getDispatcher().getRoot().getChild("kubejs");
        if (node == null) return;
        try {
            // This depends on Brigadier's private field name. If the lookup fails, the error is
            // only logged and /kubejs keeps its original requirement.
            Field f = CommandNode.class.getDeclaredField("requirement");
            f.setAccessible(true);
            // and() keeps the original requirement and adds permission level 2 on top of it.
            f.set(node, node.getRequirement().and(s -> s.hasPermission(2)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.error("Cannot lock client command /kubejs", e);
        }
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof TitleScreen
                || event.getNewScreen() instanceof JoinMultiplayerScreen) {
            // Each opening creates a new MainMenu, so modal state and hits start fresh and the
            // vanilla server list cannot be reached this way.
            event.setNewScreen(new MainMenu());
        }
    }
}
