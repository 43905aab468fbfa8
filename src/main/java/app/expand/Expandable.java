/*
 * Declares one query that reports whether the implementing object is currently expanded.
 */
package app.expand;

public interface Expandable {
  boolean isExpanded();
}
