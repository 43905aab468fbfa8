/*
 * Runtime-retained field marker, read by reflection in the keyboard binder to find views whose
 * touches keep the keyboard open.
 */
package ru.dalmenix.search.services;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Editor {
}
