// YACL stand-in: names the config file.
package dev.isxander.yacl3.config.v2.api.serializer;

import java.nio.file.Path;

public class GsonConfigSerializerBuilder {
  private Path path;

  public static GsonConfigSerializerBuilder create(Object config) {
    return new GsonConfigSerializerBuilder();
  }

  public GsonConfigSerializerBuilder setPath(Path path) {
    this.path = path;
    return this;
  }

  /**
   * Gives only the path; YACL builds a serializer.
   */
  public Path build() {
    return path;
  }
}
