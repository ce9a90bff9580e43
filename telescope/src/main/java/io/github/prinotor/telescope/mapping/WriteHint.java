package io.github.prinotor.telescope.mapping;

import io.github.prinotor.telescope.annotations.WriteStrategy;

/**
 * Hint that chooses how the target object is constructed and populated.
 */
public sealed interface WriteHint extends MapStep permits WriteHint.WriteStrategyHint {
  WriteStrategy strategy();

  record WriteStrategyHint(WriteStrategy strategy) implements WriteHint {}
}
