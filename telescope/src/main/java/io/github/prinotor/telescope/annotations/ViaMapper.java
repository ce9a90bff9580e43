package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One delegated field mapping: the named target field is produced by the mapper class given in
 * {@link #using()} instead of the regular per-field copy.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ViaMapper {
  /** Target field name. */
  String field();

  /** Mapper implementation class. */
  Class<?> using();
}
