/*
 * Success-or-error holder. A value is boxed only when the error is null, so a null value with no
 * error still counts as success. Reading result on an error throws. flatMap passes an existing
 * error on without calling the function.
 */
package app.async

/**
 * Represent either success or failure.
 *
 */
internal class Result<out T>(value: T?, error: NetworkException?) {
    private val value: Box<T>? = if (error == null) { Box(value as T) } else null
    private val error: NetworkException? = error

    fun hasError(): Boolean = error != null

    val result: T get() {
        return value!!.value
    }

    fun <U> flatMap(function: (T) -> Result<U>): Result<U> {
        return if (error == null) {
            function(result)
        } else {
            Result(null, error)
        }
    }
}
