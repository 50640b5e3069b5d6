/*
 * Holds one enabled flag, true by default, marked for YACL serialization, readable through
 * NoBobConfiguration and writable through setEnabled.
 */
package dev.bramevia.nobob.integration.yacl;

import dev.bramevia.nobob.core.configuration.NoBobConfiguration;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

public class YACLNoBobConfiguration implements NoBobConfiguration {
  @SerialEntry
  private boolean enabled = true;

  @Override
  public boolean enabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
