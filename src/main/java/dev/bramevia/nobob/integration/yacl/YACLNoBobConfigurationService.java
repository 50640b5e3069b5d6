/*
 * ServiceLoader provider backed by a YACL config handler that stores settings as JSON in
 * nobob.json under Fabric's config directory. NoBob keeps it when load() returns true. From then
 * on, configuration() returns the handler's live instance, and the screen built here saves through
 * saveConfiguration().
 */
package dev.bramevia.nobob.integration.yacl;

import com.google.auto.service.AutoService;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;
import dev.bramevia.nobob.core.configuration.NoBobConfigurationService;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;

/**
 * Generates the service registration that lets NoBob's ServiceLoader find this class.
 */
@AutoService({NoBobConfigurationService.class})
public class YACLNoBobConfigurationService implements NoBobConfigurationService {
  // Created when the provider is instantiated. If YACL's classes cannot be loaded, instantiation
  // throws, and NoBob's lookup loop skips this provider.
  private final ConfigClassHandler<YACLNoBobConfiguration> configHandler = ConfigClassHandler.createBuilder(
          YACLNoBobConfiguration.class)
      .id(Identifier.fromNamespaceAndPath("nobob", "config"))
      .serializer(config -> GsonConfigSerializerBuilder.create(config)
          .setPath(FabricLoader.getInstance().getConfigDir().resolve("nobob.json"))
          .build())
      .build();

  @Override
  public boolean load() {
    // This result decides whether NoBob keeps this provider or tries the next one.
    return configHandler.load();
  }

  @Override
  public @Nullable Screen buildConfigurationScreen(Screen parent) {
    return new ConfigurationScreenBuilder(this).build(parent);
  }

  @Override
  public @NotNull YACLNoBobConfiguration configuration() {
    return configHandler.instance();
  }

  public void saveConfiguration() {
    configHandler.save();
  }
}
