package io.github.prinotor.telescope.mapping;

import java.util.Objects;

/**
 * Hint that controls how null source values are handled.
 */
public sealed interface NullHint extends MapStep permits NullHint.NullSourceValuesHint {
  enum NullStrategy {
    /** Propagate the null to the target. */
    PROPAGATE,
    /** Use a default value when the source value is null. */
    DEFAULT,
  }

  static NullHint nullSourceValues(final NullStrategy strategy) {
    // A null strategy throws NullPointerException here, naming "strategy", instead of failing when
    // the hint is read.
    return new NullSourceValuesHint(Objects.requireNonNull(strategy, "strategy"));
  }

  NullStrategy strategy();

  record NullSourceValuesHint(NullStrategy strategy) implements NullHint {}
}
