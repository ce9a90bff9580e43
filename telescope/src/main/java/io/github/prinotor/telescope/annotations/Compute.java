package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.function.Supplier;

/**
 * One {@code Supplier}-backed target field. Use for fields with no source equivalent whose value
 * is produced by a {@link Supplier} implementation.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Compute {
  /** Target field name. */
  String field();

  /** A {@link Supplier} implementation class. */
  Class<? extends Supplier> using();
}
