package io.github.prinotor.telescope.internal;

import io.github.prinotor.telescope.Telescope;

import java.lang.invoke.SerializedLambda;

/**
 * Reads the method behind a serializable {@link Telescope.Accessor} lambda or method reference
 * from its {@link SerializedLambda}.
 */
public final class LambdaIntrospection {
  private LambdaIntrospection() {}

  /** The class that declares the method the accessor refers to. */
  @SuppressWarnings("unchecked")
  public static <T> Class<T> implClassOf(final Telescope.Accessor<T, ?> accessor) {
    final var className = serialized(accessor).getImplClass().replace('/', '.');
    try {
      return (Class<T>) Class.forName(className, false, accessor.getClass().getClassLoader());
    } catch (final ClassNotFoundException e) {
      throw new IllegalArgumentException("accessor class not found: " + className, e);
    }
  }

  /** The name of the method the accessor refers to. */
  public static String methodNameOf(final Telescope.Accessor<?, ?> accessor) {
    return serialized(accessor).getImplMethodName();
  }

  private static SerializedLambda serialized(final Telescope.Accessor<?, ?> accessor) {
    try {
      // A serializable lambda's class has a private writeReplace that returns its SerializedLambda.
      final var writeReplace = accessor.getClass().getDeclaredMethod("writeReplace");
      writeReplace.setAccessible(true);
      if (writeReplace.invoke(accessor) instanceof SerializedLambda lambda) return lambda;
    } catch (final ReflectiveOperationException e) {
      throw new IllegalArgumentException("accessor is not a lambda or method reference: " + accessor, e);
    }
    throw new IllegalArgumentException("accessor is not a lambda or method reference: " + accessor);
  }
}
