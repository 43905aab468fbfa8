/*
 * Base Exception carrying a message, with a DEFAULT_CODE constant of zero.
 */
package app.common

open class BaseAppException(message: String) : Exception(message) {
  companion object {
    const val DEFAULT_CODE = 0
  }
}
