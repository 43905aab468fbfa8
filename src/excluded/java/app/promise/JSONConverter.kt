/*
 * Maps between plain Kotlin values and the JSONItem tree in both directions. unwrap dispatches on
 * the item's kind, casts it to the matching subtype and recurses into arrays and maps. wrap
 * dispatches on the runtime type of the value, recurses into lists and maps, and reports any other
 * type through Checks.fail.
 */
package app.promise

public object JSONConverter {
  /**
   * Each kind is paired with one subtype cast, so an item whose kind does not match its class
   * throws ClassCastException here.
   */
  public fun unwrap(item: JSONItem): Any? = when (item.kind) {
    JSONKind.INTEGER -> unwrapLong(item as IntegerValue)
    JSONKind.DOUBLE -> unwrapDouble(item as JSONDouble)
    JSONKind.STRING -> unwrapString(item as JSONString)
    JSONKind.BOOLEAN -> unwrapBoolean(item as JsonBoolean)
    JSONKind.NULL -> unwrapNull()
    JSONKind.ARRAY -> unwrapArray(item as JsonArray2)
    JSONKind.MAP -> unwrapMap(item as JsonObject2)
  }

  /**
   * Int is widened to Long, so both come back from unwrap as Long; other numeric types, such as
   * Float or Short, fall through to the else branch.
   */
  public fun wrap(item: Any?): JSONItem = when (item) {
    null -> wrapNull()
    is Int -> wrapLong(item.toLong())
    is Long -> wrapLong(item)
    is Double -> wrapDouble(item)
    is String -> wrapString(item)
    is Boolean -> wrapBoolean(item)
    is List<*> -> wrapList(item)
    is Map<*, *> -> wrapMap(item)
    else -> Checks.fail("Unknown type of JSON value: $item")
  }

  private fun unwrapLong(integer: IntegerValue): Long = integer.longValue()

  private fun unwrapDouble(`double`: JSONDouble): Double = `double`.value

  private fun unwrapString(string: JSONString): String = string.value

  private fun unwrapBoolean(bool: JsonBoolean): Boolean = bool.value

  private fun unwrapNull(): Nothing? = null

  /**
   * Nested arrays and maps unwrap recursively, keeping the element order.
   */
  private fun unwrapArray(array: JsonArray2): List<Any?> = array.items.map { unwrap(it) }

  /**
   * Keys are kept as they are, and only values are unwrapped, recursively.
   */
  private fun unwrapMap(map: JsonObject2): Map<String, Any?> =
    map.values.mapValues { unwrap(it.value) }

  private fun wrapLong(long: Long): IntegerValue = IntegerValue.ofLong(long)

  private fun wrapDouble(double: Double): JSONDouble = JSONDouble(double)

  private fun wrapString(string: String): JSONString = JSONString(string)

  private fun wrapBoolean(boolean: Boolean): JsonBoolean = JsonBoolean(boolean)

  private fun wrapNull(): JsonNull2 = JsonNull2()

  /**
   * Elements are wrapped and appended in list order, so the array keeps the list's order.
   */
  private fun wrapList(list: List<*>): JsonArray2 {
    return JsonArray2().also { array ->
      list.forEach {
        val item = wrap(it)
        array.addItem(item)
      }
    }
  }

  private fun wrapMap(map: Map<*, *>): JsonObject2 {
    // Each key must be a String, because the cast inside the loop throws ClassCastException
    // otherwise.
    return JsonObject2().also { json ->
      map.entries.forEach { (key, value) ->
        key as String
        json.put(key, wrap(value))
      }
    }
  }
}
