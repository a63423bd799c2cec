package app.annotations;

import qualifiers.ContainerAnnotation;
import qualifiers.InheritedMarker;
import qualifiers.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Empty container list, marked as qualifier and inherited; usable on type uses and type
 * parameters.
 */
@ContainerAnnotation({ })
@QualifierMarker
@InheritedMarker
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseDefault {
}
