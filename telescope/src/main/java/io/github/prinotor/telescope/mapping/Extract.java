package io.github.prinotor.telescope.mapping;

import io.github.prinotor.telescope.Telescope;

import java.util.function.Function;

/**
 * A single per-target extraction carrying the target key, target accessor, and a source-side
 * converter.
 *
 * @param key the target map key
 * @param targetAccessor the accessor on {@code T} this entry populates
 * @param converter the source-side extractor
 */
public record Extract<T, X>(
  String key,
  Telescope.Accessor<T, X> targetAccessor,
  Function<Object, X> converter
)
  implements MapExtractStep {}
