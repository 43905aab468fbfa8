/*
 * Bridges a Result3 into a Promise, resolving it with the value or rejecting it with the error.
 */
package app.promise

internal fun <T> toDeferred(result: Result3<T>): Promise<T> = when (result.isSuccess) {
    true -> Promises.resolve(result.value)
    else -> Promises.reject(result.error)
}
