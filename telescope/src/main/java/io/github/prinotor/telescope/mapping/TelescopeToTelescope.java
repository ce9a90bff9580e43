package io.github.prinotor.telescope.mapping;

import io.github.prinotor.telescope.Telescope;

/**
 * Mapping from a source {@code Telescope<A, X>} to a target {@code Telescope<B, X>}, either as a
 * broadcast or as a zip.
 *
 * @param sourceTelescope source-side telescope
 * @param targetTelescope target-side telescope
 * @param kind broadcast vs. zip
 * @param <A> source class
 * @param <B> target class
 * @param <X> value type shared by source and target
 */
public record TelescopeToTelescope<A, B, X>(Telescope<A, X> sourceTelescope, Telescope<B, X> targetTelescope,
                                            Kind kind) implements Mapping<A, B> {
  /**
   * Chosen per mapping and stored with the two telescopes.
   */
  public enum Kind {
    /** Apply every source value to every target. */
    BROADCAST,
    /** Pair value {@code i} of the source with value {@code i} of the target. */
    ZIP,
  }

  @Override
  public Class<A> sourceClass() {
    // Both ends are telescopes, not single class fields, so all four Mapping accessors return
    // null; callers must accept null from each.
    return null;
  }

  @Override
  public Class<B> targetClass() {
    return null;
  }

  @Override
  public String sourceField() {
    return null;
  }

  @Override
  public String targetField() {
    return null;
  }
}
