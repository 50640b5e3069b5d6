/*
 * Contract for ServiceLoader-discovered providers: load() reports success, plus an optional
 * settings screen and the current settings.
 */
package dev.bramevia.nobob.core.configuration;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;

public interface NoBobConfigurationService {
  boolean load();

  @Nullable Screen buildConfigurationScreen(Screen parent);

  @NotNull
  NoBobConfiguration configuration();

}
