package io.github.prinotor.telescope.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Container for the {@link java.lang.annotation.Repeatable repeatable} {@link Bridge} annotation.
 *
 * <p>Not normally declared by hand: writing two or more {@link Bridge} entries on the same type
 * causes the compiler to wrap them in a single {@code @Bridges(value = {...})} container.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Bridges {
  /**
   * Must be named value() and return Bridge[] so this type can be the Repeatable container; its
   * SOURCE retention matches Bridge.
   */
  Bridge[] value();
}
