/*
 * Read-only settings; enabled() gates the renderer mixin's bobbing override.
 */
package dev.bramevia.nobob.core.configuration;

public interface NoBobConfiguration {
  boolean enabled();

}
