package app.annotations;

import qualifiers.RepeatableAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declared repeatable with TypeUseDefault; retained at runtime and allowed on type uses and type
 * parameters.
 */
@RepeatableAnnotation(TypeUseDefault.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseMarker {}
