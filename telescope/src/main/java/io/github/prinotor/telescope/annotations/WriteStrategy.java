package io.github.prinotor.telescope.annotations;

/**
 * Strategy used to construct and populate the target object.
 */
public enum WriteStrategy {
  /** Pick a strategy based on what the target class exposes. */
  AUTO,

  /** Construct the target through a constructor. */
  CONSTRUCTOR,

  /** Construct the target through a builder. */
  BUILDER,

  /** Construct the target and populate it through setter methods. */
  SETTERS,
}
