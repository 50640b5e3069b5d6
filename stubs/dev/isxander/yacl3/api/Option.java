// YACL stand-in.
package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class Option<T> {
  String name;
  private Consumer<T> setter;
  private Function<T, String> controller;
  private T value;

  public static <T> Option<T> createBuilder() {
    return new Option<>();
  }

  public Option<T> name(Component name) {
    this.name = name.text();
    return this;
  }

  /**
   * The default value is ignored here; YACL keeps it for resetting the option.
   */
  public Option<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
    this.setter = setter;
    value = getter.get();
    return this;
  }

  public Option<T> controller(Function<Option<T>, ? extends Function<T, String>> controller) {
    this.controller = controller.apply(this);
    return this;
  }

  public Option<T> build() {
    return this;
  }

  void set(Object value) {
    this.value = (T) value;
  }

  void apply() {
    setter.accept(value);
  }

  @Override
  public String toString() {
    return name + ": " + controller.apply(value);
  }
}
