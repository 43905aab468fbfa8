/*
 * Declares an empty final class with no declared members or behavior.
 */
package ru.dalmenix.search2.client.api;

public final class UnusedPlaceholder {
}
