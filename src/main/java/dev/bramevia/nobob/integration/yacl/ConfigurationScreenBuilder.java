/*
 * Builds the YACL settings screen for a YACLNoBobConfigurationService. The constructor assembles a
 * builder with one category holding a single boolean "Enabled" option, and saving calls back into
 * the service. build() turns that builder into a screen over the given parent.
 */
package dev.bramevia.nobob.integration.yacl;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigurationScreenBuilder {
  /**
   * A fresh instance used only for its default enabled value, which becomes the option's reset
   * value.
   */
  private static final YACLNoBobConfiguration DEFAULT_CONFIG = new YACLNoBobConfiguration();

  private final YACLNoBobConfigurationService configurationService;
  private final YetAnotherConfigLib.Builder builder;

  public ConfigurationScreenBuilder(YACLNoBobConfigurationService configurationService) {
    this.configurationService = configurationService;
    // createCategory runs here after configurationService is assigned, because the option's
    // binding reads that field.
    this.builder = YetAnotherConfigLib.createBuilder()
        .title(Component.literal("NoBob Configuration"))
        .save(configurationService::saveConfiguration)
        .category(createCategory());
  }


  private ConfigCategory createCategory() {
    ConfigCategory.Builder category = ConfigCategory.createBuilder()
        .name(Component.literal("NoBob Configuration"));

    category.option(Option.<Boolean>createBuilder()
        .name(Component.literal("Enabled"))
        .binding(DEFAULT_CONFIG.enabled(), () -> configurationService.configuration().enabled(),
            value -> configurationService.configuration().setEnabled(value))
        .controller(option -> BooleanControllerBuilder.create(option).yesNoFormatter().coloured(true))
        .build());

    return category.build();
  }

  public Screen build(Screen parent) {
    return builder.build().generateScreen(parent);
  }
}
