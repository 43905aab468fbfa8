/*
 * Wraps a call in Result and catches only TaborErrorException, so other exceptions still
 * propagate. onApiFailure runs an action for that failure and returns the same Result.
 */
package ru.dalmenix.search2.data.exceptions

inline fun <R> runCatchingApi(block: () -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: TaborErrorException) {
        Result.failure(e)
    }
}

inline fun <T> Result<T>.onApiFailure(action: (error: TaborErrorException) -> Unit): Result<T> {
    if (this.exceptionOrNull() is TaborErrorException) {
        action(this.exceptionOrNull() as TaborErrorException)
    }
    return this
}
