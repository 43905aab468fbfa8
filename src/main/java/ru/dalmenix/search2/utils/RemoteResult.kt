package ru.dalmenix.search2.utils

/**
 * The outcome of a server call: Data with the answer, or Fail with the details the screen shows
 * (several parts joined by ";").
 */
sealed class RemoteResult<out T> {
    data class Data<out T>(val data: T) : RemoteResult<T>()

    data class Fail(val details: String?) : RemoteResult<Nothing>()

    companion object {
        fun invalidResult(details: String?): Fail = Fail(details)
    }
}

/**
 * Because the branches are crossinline, they cannot return from the caller.
 */
inline fun <T, R> RemoteResult<T>.fold(crossinline dataBranch: (T) -> R, crossinline failBranch: (RemoteResult.Fail) -> R): R {
    return when (this) {
        is RemoteResult.Data -> dataBranch(data)
        is RemoteResult.Fail -> failBranch(this)
    }
}

/**
 * A Fail passes through unchanged; the branch runs only for Data.
 */
inline fun <T, R> RemoteResult<T>.mapData(dataBranch: (RemoteResult.Data<T>) -> RemoteResult<R>): RemoteResult<R> {
    return when (this) {
        is RemoteResult.Data -> dataBranch(this)
        is RemoteResult.Fail -> this
    }
}

/**
 * Data passes through unchanged; the branch may turn a Fail into Data.
 */
inline fun <R> RemoteResult<R>.mapFail(failBranch: (RemoteResult.Fail) -> RemoteResult<R>): RemoteResult<R> {
    return when (this) {
        is RemoteResult.Data -> this
        is RemoteResult.Fail -> failBranch(this)
    }
}
