package io.github.prinotor.telescope.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a top-level record for the telescope annotation processor, which generates its
 * {@code <Record>Telescope} navigator and {@code <Record>FieldOptics} constants.
 *
 * <p>Kept in class files ({@link RetentionPolicy#CLASS}) so the processor also sees it on records
 * of a compiled jar.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Focus {}
