/*
 * Declares an empty final class with no fields or methods.
 */
package app.photo;

public final class EmptyHolder {

}
