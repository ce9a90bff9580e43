package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One default value for a target field.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Default {
  /** Target field name. */
  String field();

  /** Default value. */
  String value();
}
