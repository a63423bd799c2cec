package app.qualifier;

import qualifiers.BoundAnnotation;
import qualifiers.ContainerAnnotation;
import qualifiers.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Runtime-retained type qualifier grouped under BaseQualifier, with implicit upper and lower
 * bounds and exception parameters listed as bound locations.
 */
@ContainerAnnotation(
    value = BaseQualifier.class
)
@BoundAnnotation({TypeUseLocation.IMPLICIT_UPPER_BOUND, TypeUseLocation.IMPLICIT_LOWER_BOUND, TypeUseLocation.EXCEPTION_PARAMETER})
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
}
