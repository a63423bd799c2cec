/*
 * Declares a type annotation kept at run time and allowed on type uses and type parameters. It is
 * meta-annotated with a6 annotations carrying Checker Framework's LiteralKind.NULL and
 * TypeUseLocation.LOWER_BOUND.
 */
package qualifier;

import a6.a0_2;
import a6.e0_2;
import a6.e_2;
import a6.h_2;
import a6.q_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@a0_2(LiteralKind.NULL)
@e0_2({})
@e_2(TypeUseLocation.LOWER_BOUND)
@h_2
@q_2
public @interface TypeQualifier { }
