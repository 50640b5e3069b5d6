// YACL stand-in: shows Yes/No, uncoloured.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.function.Function;

public class BooleanControllerBuilder implements Function<Boolean, String> {
  private boolean yesNo;

  public static BooleanControllerBuilder create(Option<Boolean> option) {
    return new BooleanControllerBuilder();
  }

  public BooleanControllerBuilder yesNoFormatter() {
    yesNo = true;
    return this;
  }

  /**
   * Ignores the flag; YACL colours Yes/No when it is set.
   */
  public BooleanControllerBuilder coloured(boolean coloured) {
    return this;
  }

  @Override
  public String apply(Boolean value) {
    return yesNo ? (value ? "Yes" : "No") : value.toString();
  }
}
