/*
 * Mod Menu entry point whose factory asks the active service for a screen only when the screen is
 * opened, and passes the parent screen through.
 */
package dev.bramevia.nobob.integration.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.bramevia.nobob.core.NoBob;

import net.minecraft.client.gui.screens.Screen;

public class ModMenuIntegration implements ModMenuApi {
  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    return parent -> NoBob.get().configurationService().buildConfigurationScreen(parent);
  }
}
