package io.github.prinotor.telescope.mapping;

import io.github.prinotor.telescope.Telescope;

/**
 * One merge step producing a target field value.
 *
 * <p>Sealed: either an explicit step ({@link FromInferred}) pairing a source and a target
 * accessor, or a same-name sentinel ({@link AutoSameName}) carrying only the source class.
 */
public sealed interface MergeStep<T> permits MergeStep.FromInferred, MergeStep.AutoSameName {
  /**
   * A merge step that copies the value read through {@code src} onto {@code tgt}.
   */
  record FromInferred<T, X>(Telescope.Accessor<?, X> src, Telescope.Accessor<T, X> tgt) implements MergeStep<T> {}

  /**
   * Sentinel for copying same-named fields; carries only the source class.
   */
  record AutoSameName<T>(Class<?> sourceClass) implements MergeStep<T> {}

  /**
   * The shared X makes a source and target accessor of different field types fail to compile; S is
   * dropped when stored.
   */
  static <S, T, X> MergeStep<T> from(final Telescope.Accessor<S, X> src, final Telescope.Accessor<T, X> tgt) {
    return new FromInferred<>(src, tgt);
  }

  /**
   * Carries no field pairs, only the source class whose same-named fields are meant.
   */
  static <T> MergeStep<T> auto(final Class<?> sourceClass) {
    return new AutoSameName<>(sourceClass);
  }
}
