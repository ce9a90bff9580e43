package io.github.prinotor.telescope.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a mapping between a source type and a target type. The annotation is read at compile
 * time and is not retained in class files ({@link RetentionPolicy#SOURCE}).
 *
 * <p>Several bridges can be declared on the same type by repeating the annotation; the compiler
 * wraps the repeated entries in a {@link Bridges} container.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@Repeatable(Bridges.class)
public @interface Bridge {
  /** Positional type reference. {@code Void.class} when not set. */
  Class<?> value() default Void.class;

  /**
   * Annotation members cannot default to null, so Void.class stands for "not set" here, as it does
   * for value().
   */
  Class<?> source() default Void.class;

  /**
   * Same Void.class sentinel as source(): Void.class means no target type was given.
   */
  Class<?> target() default Void.class;

  /** Source fields to drop. */
  String[] drops() default {};

  /** Field renames (source name to target name). */
  Rename[] renames() default {};

  /** Field transforms. See {@link Transform}. */
  Transform[] transforms() default {};

  /** Constant assignments to target fields. See {@link Constant}. */
  Constant[] constants() default {};

  /** Computed target fields, each backed by a {@code Supplier}. See {@link Compute}. */
  Compute[] computes() default {};

  /** Default values for target fields. See {@link Default}. */
  Default[] defaults() default {};

  /** Delegated field mappings. See {@link ViaMapper}. */
  ViaMapper[] viaMappers() default {};

  /**
   * Strategy used to construct and populate the target object. Defaults to {@link WriteStrategy#AUTO}.
   */
  WriteStrategy writeStrategy() default WriteStrategy.AUTO;

  /** Lenient mode. Defaults to {@code false}. */
  boolean lenient() default false;
}
