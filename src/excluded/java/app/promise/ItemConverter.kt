/*
 * Converts JSONItem values to strings and back, reporting each outcome through Result3.
 */
package app.promise

public interface ItemConverter {
  public fun serialize(item: JSONItem): Result3<String>
  public fun deserialize(item: String): Result3<JSONItem>
}
