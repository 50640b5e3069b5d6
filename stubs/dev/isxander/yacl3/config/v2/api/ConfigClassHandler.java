// YACL stand-in: a config stored as JSON with Gson.
package dev.isxander.yacl3.config.v2.api;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public class ConfigClassHandler<T> {
  private final Class<T> type;
  private Path path;
  /**
   * Null until load() succeeds, unlike YACL, which creates a default instance when the handler is
   * built.
   */
  private T instance;

  private ConfigClassHandler(Class<T> type) {
    this.type = type;
  }

  public static <T> ConfigClassHandler<T> createBuilder(Class<T> type) {
    return new ConfigClassHandler<>(type);
  }

  public ConfigClassHandler<T> id(Identifier id) {
    return this;
  }

  public ConfigClassHandler<T> serializer(Function<ConfigClassHandler<T>, Path> serializer) {
    path = serializer.apply(this);
    return this;
  }

  public ConfigClassHandler<T> build() {
    return this;
  }

  public boolean load() {
    try {
      instance = new Gson().fromJson(Files.exists(path) ? Files.readString(path) : "{}", type);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void save() {
    try {
      Files.createDirectories(path.getParent());
      Files.writeString(path, new Gson().toJson(instance));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public T instance() {
    return instance;
  }
}
