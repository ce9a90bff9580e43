package io.github.prinotor.telescope.mapping;

/**
 * One extraction step of a mapper's configuration: an {@link Extract}.
 */
public sealed interface MapExtractStep permits Extract {}
