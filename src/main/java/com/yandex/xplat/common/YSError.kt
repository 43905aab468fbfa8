/*
 * Base runtime exception with a non-null message and an optional cause.
 */
package com.yandex.xplat.common

open class YSError(override val message: String, cause: Throwable? = null) : RuntimeException(message, cause) {

}
