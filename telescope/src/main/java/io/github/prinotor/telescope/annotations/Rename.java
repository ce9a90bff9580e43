package io.github.prinotor.telescope.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One field rename. */
@Retention(RetentionPolicy.SOURCE)
public @interface Rename {
  /** Field name on the source type. */
  String source();

  /** Field name on the target type. */
  String target();

  /** When {@code true}, this rename applies to the forward direction only. */
  boolean forwardOnly() default false;
}
