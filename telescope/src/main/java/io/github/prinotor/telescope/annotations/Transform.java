package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One field transform, performed by a method on a host class.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Transform {
  /** Source field name. */
  String field();

  /** Host class. */
  Class<?> using();

  /** Optional transform method name; empty when not set. */
  String method() default "";

  /** When {@code true}, this transform applies to the forward direction only. */
  boolean forwardOnly() default false;
}
