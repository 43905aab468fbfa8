/*
 * Declares an empty final class with no members, state or behavior.
 */
package app.adapters;

public final class EmptyHolder3 { }
