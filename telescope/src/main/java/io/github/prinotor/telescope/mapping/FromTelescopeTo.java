package io.github.prinotor.telescope.mapping;

import io.github.prinotor.telescope.Telescope;
import io.github.prinotor.telescope.internal.LambdaIntrospection;

/**
 * Mapping from a {@code Telescope<A, X>} to a typed {@code Accessor<B, X>} target field.
 *
 * @param sourceTelescope telescope over {@code A} that supplies the value
 * @param tgtAccessor accessor on {@code B} this entry populates
 * @param <A> source class
 * @param <B> target class
 * @param <X> field type
 */
public record FromTelescopeTo<A, B, X>(Telescope<A, X> sourceTelescope, Telescope.Accessor<B, X> tgtAccessor)
  implements Mapping<A, B> {
  @Override
  public Class<A> sourceClass() {
    return null; // source is the built Telescope, not a class
  }

  @Override
  public Class<B> targetClass() {
    // Derived from the accessor reference itself, so tgtAccessor must be a form
    // LambdaIntrospection can inspect.
    return LambdaIntrospection.implClassOf(tgtAccessor);
  }

  @Override
  public String sourceField() {
    // The value comes through a telescope path, so there is no single source field name.
    return null;
  }

  @Override
  public String targetField() {
    // The target field name is the accessor's method name.
    return LambdaIntrospection.methodNameOf(tgtAccessor);
  }
}
