/*
 * A result counts as success or failure only by whether an error was given, so a success may carry
 * null when T is nullable. The map and flatMap functions run only on success and otherwise pass
 * the same error on. For example, success(5).map { it * 2 } gives success(10).
 */
package app.promise

// Holds either a value or an error; the value is only kept when there is no error.
open class Result3<T> internal constructor(
        value: T?,
        error: JSONException?
                                          ) {
    private val errorOrNull: JSONException? = error
    @Suppress("UNCHECKED_CAST")
    private val holder: Holder<T>? = if (error == null) Holder(value as T) else null

    open val value: T get() = holder.notNull().value
    open val error: JSONException get() = errorOrNull.notNull()

    open val isSuccess: Boolean get() = errorOrNull == null
    open val hasError: Boolean get() = errorOrNull != null

    open fun <U> map(f: (T) -> U): Result3<U> = if (isSuccess) success(f(value)) else failure(error)
    open fun <U> flatMap(f: (T) -> Result3<U>): Result3<U> = if (isSuccess) f(value) else failure(error)
    open fun getOrThrow(): T = if (hasError) throw error else value
    open fun valueOrNull(): T? = if (hasError) null else value
}
