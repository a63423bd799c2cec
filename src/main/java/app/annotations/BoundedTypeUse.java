package app.annotations;

import qualifiers.BoundAnnotation;
import qualifiers.ContainerAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Type-use qualifier tied to lower bounds and contained by TypeUseQualifier; kept at runtime so
 * reflection can read it.
 */
@ContainerAnnotation(TypeUseQualifier.class)
@BoundAnnotation(TypeUseLocation.LOWER_BOUND)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BoundedTypeUse {}
