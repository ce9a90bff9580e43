package io.github.prinotor.telescope.mapping;

/**
 * A mapping step that carries a value from a source {@code A} to a target {@code B}.
 *
 * @param <A> source class
 * @param <B> target class
 */
public sealed interface Mapping<A, B> extends MapStep permits FromTelescopeTo, TelescopeToTelescope {
  /** The source class, or null when the source is not a single class. */
  Class<A> sourceClass();

  /** The target class, or null when the target is not a single class. */
  Class<B> targetClass();

  /** The source field name, or null when there is no single source field. */
  String sourceField();

  /** The target field name, or null when there is no single target field. */
  String targetField();
}
