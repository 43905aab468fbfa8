/*
 * Base unchecked exception for JSON errors, with a non-null message and an optional cause.
 */
package app.promise

public open class JSONException(
  override val message: String,
  cause: Throwable? = null,
) : RuntimeException(message, cause)
