/*
 * Replaces the vanilla player list shown on Tab. At the head of the overlay's render it passes the
 * live player list, header and footer to TabOverlay.render, then cancels so the vanilla drawing
 * never runs.
 */
package dev.jalvatec.ui.mixin;

import dev.jalvatec.ui.TabOverlay;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Неоновый список игроков по табу вместо ванильного: рисует {@link TabOverlay}.
 */
@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {

    /**
     * Header and footer are the vanilla overlay's own fields, read afresh on every render.
     */
    @Shadow
    private Component header;

    @Shadow
    private Component footer;

    @Shadow
    protected abstract List<PlayerInfo> getPlayerInfos();

    /** Свой список целиком; ванильный не рисуется. */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void jalvatec$neonTab(GuiGraphics g, int screenWidth, Scoreboard scoreboard, Objective objective,
                                  CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not a
        // PlayerTabOverlay at compile time.
        TabOverlay.render(g, screenWidth, (PlayerTabOverlay) (Object) this, getPlayerInfos(), header, footer);
        ci.cancel();
    }
}
