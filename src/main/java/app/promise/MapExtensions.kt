/*
 * Map helpers: iterate entries with a value-first callback, and put an entry while returning the
 * same map for chaining.
 */
package app.promise

public fun <K, V> Map<K, V>.forEachEntry(callback: MapEntryCallback<K, V>) {
  // The callback receives the value first and the key second.
  entries.forEach { (key, value) -> callback(value, key) }
}

public typealias MapEntryCallback<K, V> = (value: V, key: K) -> Unit

@Suppress("MemberVisibilityCanBePrivate")
public fun <K, V> MutableMap<K, V>.withEntry(key: K, value: V): MutableMap<K, V> {
  put(key, value)
  return this
}
