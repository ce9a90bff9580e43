package io.github.prinotor.telescope.mapping;

/**
 * One contribution to a mapper's configuration: a {@link Mapping}, a {@link WriteHint} or a
 * {@link NullHint}.
 */
public sealed interface MapStep
  permits Mapping, WriteHint, NullHint {}
