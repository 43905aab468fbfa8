/*
 * Factory functions for Result3: success stores the value with no error, and failure stores only
 * the error. doNothing is an empty no-op.
 */
package app.promise

fun <T> failure(error: JSONException): Result3<T> = Result3(null, error)

fun <T> success(value: T): Result3<T> = Result3(value, null)

fun doNothing() {}
