package ru.dalmenix.search2.utils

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
