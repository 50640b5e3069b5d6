// YACL stand-in.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public record ConfigCategory(List<Option<?>> options) {
  public static Builder createBuilder() {
    return new Builder();
  }

  public static class Builder {
    private final List<Option<?>> options = new ArrayList<>();

    /**
     * Drops the name, unlike YACL, which shows it.
     */
    public Builder name(Component name) {
      return this;
    }

    public Builder option(Option<?> option) {
      options.add(option);
      return this;
    }

    public ConfigCategory build() {
      return new ConfigCategory(options);
    }
  }
}
