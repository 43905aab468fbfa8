/*
 * Leaf node of the JSONItem tree holding a single boolean, tagged with the BOOLEAN kind.
 */
package app.promise

open class JsonBoolean(val value: Boolean) : JSONItem(kind = JSONKind.BOOLEAN)
