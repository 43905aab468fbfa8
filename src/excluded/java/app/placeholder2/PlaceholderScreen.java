/*
 * Declares PlaceholderScreen as a final subclass of PlaceholderBase that adds no members of its
 * own.
 */
package app.placeholder2;

public final class PlaceholderScreen extends PlaceholderBase {
}
