package com.yandex.xplat.common

/**
 * Takes the callback of a common traditional async operation
 * and uses its result to resolve or reject the promise
 */
fun <T> toPromise(operation: ((Result2<T>) -> Unit) -> Unit): Promise<T> {
    return promise { resolve, reject ->
        operation {
            // A success resolves with its value; anything else rejects with the result's error.
            if (it.isSuccess) {
                resolve(it.value)
            } else {
                reject(it.error)
            }
        }
    }
}
