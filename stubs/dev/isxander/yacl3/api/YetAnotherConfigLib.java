// YACL stand-in: a text settings screen.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public record YetAnotherConfigLib(Component title, Runnable saveFunction, List<Option<?>> options) {
  public static Builder createBuilder() {
    return new Builder();
  }

  /**
   * Ignores parent, unlike YACL, whose screen returns to it when closed.
   */
  public Screen generateScreen(Screen parent) {
    return new ConfigScreen(this);
  }

  public static class Builder {
    private Component title;
    private Runnable saveFunction;
    private final List<Option<?>> options = new ArrayList<>();

    public Builder title(Component title) {
      this.title = title;
      return this;
    }

    public Builder save(Runnable saveFunction) {
      this.saveFunction = saveFunction;
      return this;
    }

    /**
     * Flattens categories into one option list; YACL keeps each category as its own tab.
     */
    public Builder category(ConfigCategory category) {
      options.addAll(category.options());
      return this;
    }

    public YetAnotherConfigLib build() {
      return new YetAnotherConfigLib(title, saveFunction, options);
    }
  }

  public record ConfigScreen(YetAnotherConfigLib config) implements Screen {
    public void set(String name, Object value) {
      config.options.stream().filter(option -> option.name.equals(name)).forEach(option -> option.set(value));
    }

    public void save() {
      config.options.forEach(Option::apply);
      config.saveFunction.run();
    }

    @Override
    public String toString() {
      return config.title.text() + config.options.stream().map(option -> "\n  " + option).collect(Collectors.joining());
    }
  }
}
