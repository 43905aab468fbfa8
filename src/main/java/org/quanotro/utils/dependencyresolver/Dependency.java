/*
 * Marks a field for injection by DependencyResolver. It is kept at runtime so that reflection can
 * see it, and it can be placed only on fields.
 */
package org.quanotro.utils.dependencyresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@SuppressWarnings("unused")
public @interface Dependency {
}
