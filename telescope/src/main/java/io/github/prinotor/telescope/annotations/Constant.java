package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One {@code target-field = constant} entry, for a field that has no source equivalent and is
 * fixed for the entire mapping.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Constant {
  /** Target field name. */
  String field();

  /** Constant value for the target field. */
  String value();
}
