// Minecraft stand-in: the renderer.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.OptionsRenderState;

public class GameRenderer {
  public final OptionsRenderState state = new OptionsRenderState();
  private final boolean bobView;

  public GameRenderer(boolean bobView) {
    this.bobView = bobView;
  }

  /**
   * Copies the flag; Minecraft reads game options.
   */
  public void extractOptions() {
    OptionsRenderState optionsState = state;
    optionsState.bobView = bobView;
  }
}
