/*
 * Builds the error raised when a JSONItem cannot be read as expected. The constructor is private,
 * so every instance comes from a companion factory. Each factory formats a message that embeds
 * describe(...) of the offending item and, where relevant, the requested key or kind. The
 * factories only create the exception, and callers decide whether to throw it.
 */
package app.promise

public open class JSONDeserializationException private constructor(
  message: String,
) : JSONException(message) {

  public companion object {
    @JvmStatic
    public fun forError(item: JSONItem, error: JSONException): JSONDeserializationException {
      val message = "Failed to deserialize JSONItem: \"${describe(item)}\", " +
        "error: \"${error.message}\""
      return JSONDeserializationException(message)
    }

    @JvmStatic
    public fun forUnknownError(item: JSONItem, error: Any): JSONDeserializationException {
      val message = "Failed to deserialize JSONItem: \"${describe(item)}\", " +
        "unknown error: \"$error\""
      return JSONDeserializationException(message)
    }

    @JvmStatic
    public fun forMissingKey(json: JSONItem, key: String): JSONDeserializationException {
      val message = "Failed to query MapJSONItem for key \"$key\", json: \"${describe(json)}\""
      return JSONDeserializationException(message)
    }

    @JvmStatic
    public fun forKeyQuery(
      json: JSONItem,
      key: String,
      target: JSONKind,
    ): JSONDeserializationException {
      val message = "Failed to query MapJSONItem for key \"$key\" of kind " +
        "\"${describe(target)}\", json: \"${describe(json)}\""
      return JSONDeserializationException(message)
    }

    /**
     * Reports both the actual and the requested kind; for example, JSONItem.requireMap on an array
     * item gives ARRAY and MAP.
     */
    @JvmStatic
    public fun forKindMismatch(json: JSONItem, target: JSONKind): JSONDeserializationException {
      val message = "Failed to cast JSONItem of kind \"${describe(json.kind)}\" to kind " +
        "\"${describe(target)}\", json: \"${describe(json)}\""
      return JSONDeserializationException(message)
    }
  }
}
