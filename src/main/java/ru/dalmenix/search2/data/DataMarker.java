/*
 * Declares an empty final class with no fields or methods.
 */
package ru.dalmenix.search2.data;

public final class DataMarker {
}
