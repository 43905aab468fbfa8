/*
 * Read-only membership check over a set; the Iterable constructor copies the elements into a new
 * set and drops duplicates.
 */
package app.promise

public class ValueSet<T>(set: Set<T>) {
  public constructor(iterable: Iterable<T>) : this(iterable.toMutableSet())

  private val values: Set<T> = set

  public operator fun contains(value: T): Boolean = values.contains(value)
}
