/*
 * Fabric client entry point that registers itself as the single global instance when constructed,
 * then picks the configuration service that the rest of the mod reads through NoBob.get(). The
 * constructor must run before any call to get(), which throws until then. findConfigurationService
 * walks the providers that ServiceLoader finds, in order, and keeps the first whose load() returns
 * true. If none succeeds, it logs why and falls back to DefaultNoBobConfigurationService.
 * onInitializeClient does no work, so all setup happens in the constructor.
 */
package dev.bramevia.nobob.core;

import dev.bramevia.nobob.core.configuration.DefaultNoBobConfigurationService;
import dev.bramevia.nobob.core.configuration.NoBobConfiguration;
import dev.bramevia.nobob.core.configuration.NoBobConfigurationService;

import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceLoader;

import net.fabricmc.api.ClientModInitializer;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoBob implements ClientModInitializer {
  public static final Logger LOGGER = LoggerFactory.getLogger(NoBob.class);

  /**
   * Set exactly once, by the constructor; a second construction throws instead of replacing it.
   */
  private static NoBob instance;

  private final NoBobConfigurationService configurationService;

  public NoBob() {
    // The instance is registered before the service lookup, so a second NoBob fails here before it
    // touches any provider.
    setInstance(this);
    configurationService = findConfigurationService();
  }

  @NotNull
  public static NoBob get() {
    return Objects.requireNonNull(instance, "NoBob has not been initialized");
  }

  static void setInstance(@NotNull NoBob instance) {
    if (NoBob.instance != null) {
      throw new IllegalStateException("NoBob has already been initialized");
    }
    NoBob.instance = Objects.requireNonNull(instance, "NoBob has not been initialized");
  }

  @Override
  public void onInitializeClient() {}

  @NotNull
  public NoBobConfigurationService configurationService() {
    return configurationService;
  }

  @NotNull
  public NoBobConfiguration configuration() {
    return configurationService.configuration();
  }

  @NotNull
  private NoBobConfigurationService findConfigurationService() {
    // True once a provider was created but did not load. It decides whether a later success logs
    // an info line and whether the final "not installed" warning is skipped.
    boolean failedBefore = false;
    try {
      ServiceLoader<NoBobConfigurationService> loader = ServiceLoader.load(NoBobConfigurationService.class,
          getClass().getClassLoader());
      Iterator<NoBobConfigurationService> iterator = loader.iterator();
      while (true) {
        Throwable failureThrowable = null;
        NoBobConfigurationService configurationService = null;
        // Errors from hasNext() or next(), such as a provider class that cannot be loaded, are
        // caught here so the loop moves on to the next entry.
        try {
          if (!iterator.hasNext()) {
            break;
          }
          configurationService = iterator.next();
          try {
            if (configurationService.load()) {
              if (failedBefore) {
                LOGGER.info("Found working NoBob configuration provider.");
              }
              return configurationService;
            }
          } catch (Throwable throwable) {
            failureThrowable = throwable;
          }
        } catch (Throwable ignored) {
          // A provider that cannot be looked up or instantiated is skipped
        }

        // A null service means lookup or creation failed, which is not counted as a load failure
        // and is not logged.
        if (configurationService == null) {
          continue;
        }

        failedBefore = true;
        StringBuilder builder = new StringBuilder();
        builder.append("Failed to load NoBob configuration from ")
            .append(configurationService.getClass().getSimpleName()).append(". ");
        // The message says whether another provider will be tried or the default will be used.
        if (iterator.hasNext()) {
          builder.append("Trying next provider.");
        } else {
          builder.append("Using default configuration.");
        }

        if (failureThrowable != null) {
          LOGGER.warn(builder.toString(), failureThrowable);
        } else {
          LOGGER.warn(builder.toString());
        }
      }
    } catch (Throwable throwable) {
      LOGGER.error("Failed to load NoBob configuration providers. Using default configuration.", throwable);
    }

    // Reached without any failure when no provider could even be created. For example, with zero
    // registered providers the loop breaks at once, failedBefore stays false, and this warning is
    // logged.
    if (!failedBefore) {
      LOGGER.warn("YACL does not seem to be installed. Using default NoBob configuration.");
    }

    return new DefaultNoBobConfigurationService();
  }
}
