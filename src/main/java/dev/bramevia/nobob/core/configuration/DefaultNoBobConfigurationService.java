/*
 * Fallback service used when no provider loads. load() always succeeds, the configuration always
 * reports enabled, and building a settings screen throws.
 */
package dev.bramevia.nobob.core.configuration;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;

public class DefaultNoBobConfigurationService implements NoBobConfigurationService {
  private final NoBobConfiguration configuration;

  public DefaultNoBobConfigurationService() {
    this.configuration = new DefaultNoBobConfiguration();
  }

  @Override
  public boolean load() {
    return true;
  }

  @Override
  public @Nullable Screen buildConfigurationScreen(Screen parent) {
    // Opening the settings screen from Mod Menu with this service active ends in this exception.
    throw new RuntimeException("YACL is not installed.");
  }

  @Override
  public @NotNull NoBobConfiguration configuration() {
    return configuration;
  }

  public static class DefaultNoBobConfiguration implements NoBobConfiguration {
    @Override
    public boolean enabled() {
      return true;
    }
  }
}
