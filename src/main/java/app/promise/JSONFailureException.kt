/*
 * Unchecked JSON failure with factories for failed deserialization, of a kind or of a string, and
 * for failed serialization.
 */
package app.promise

public open class JSONFailureException(
  override val message: String,
  platformError: Throwable? = null,
) : JSONException(message, cause = platformError) {

  public companion object {
    @JvmStatic
    public fun forKind(kind: JSONKind): JSONFailureException {
      return JSONFailureException("Unable to JSON-deserialize object: ${kind.name}")
    }

    @JvmStatic
    public fun forItem(item: String? = null, inner: Throwable? = null): JSONFailureException {
      return JSONFailureException(
        "Unable to JSON-deserialize object \"${item.orEmpty()}\"", inner)
    }

    @JvmStatic
    public fun forSerialization(inner: Throwable?): JSONFailureException {
      // The cause is a new Throwable built only from inner's message, so inner's type and stack
      // trace are not chained; a null inner gives a cause with a null message.
      return JSONFailureException("Unable to JSON-serialize object", Throwable(inner?.message))
    }
  }
}
