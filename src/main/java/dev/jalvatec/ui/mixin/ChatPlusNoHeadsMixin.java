package dev.jalvatec.ui.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pseudo mixin into ChatPlus' config. Forces the player-head chat display
 * setting to report as disabled, so no player heads are drawn in chat.
 *
 * <p>{@code remap = false} because the target belongs to ChatPlus, not to
 * Minecraft; the mixin is only applied when that class is present.
 */
@Pseudo
@Mixin(targets = "com.ebicep.chatplus.config.ConfigVariables", remap = false)
public abstract class ChatPlusNoHeadsMixin {

    /**
     * Injecting at HEAD and cancelling means the stored setting is never read, so callers always
     * get false whatever the user chose.
     */
    @Inject(method = "getPlayerHeadChatDisplayEnabled", at = @At("HEAD"),
            cancellable = true, remap = false)
    private void jalvatec$noHeads(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback ends the method here.
        cir.setReturnValue(false);
    }
}
