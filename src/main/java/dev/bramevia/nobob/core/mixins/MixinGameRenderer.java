/*
 * Hooks the end of GameRenderer.extractOptions and, while the configuration is enabled, forces the
 * extracted options state's bobView flag to true, whatever the player's own setting.
 */
package dev.bramevia.nobob.core.mixins;

import com.llamalad7.mixinextras.sugar.Local;

import dev.bramevia.nobob.core.NoBob;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.OptionsRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class MixinGameRenderer {
  @Inject(method = "extractOptions", at = @At("RETURN"))
  private void nobob$forceBobbingEnabled(CallbackInfo ci, @Local(name = "optionsState") OptionsRenderState optionsState) {
    // The configuration is read on every call, so a change saved from the settings screen applies
    // on the next extraction.
    if (NoBob.get().configuration().enabled()) {
      optionsState.bobView = true;
    }
  }
}
