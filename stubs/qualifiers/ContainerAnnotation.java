// Stand-in for a meta-annotation of the type-qualifier framework that app.qualifier and
// app.annotations are written for (checker-qual's own meta-annotations bear other names, and no
// served package holds this one). It only declares what those annotations set; no checker reads it.
package qualifiers;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The qualifiers the annotated qualifier sits under; empty for the top of a hierarchy. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ContainerAnnotation {
    Class<? extends Annotation>[] value();
}
