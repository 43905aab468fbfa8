/*
 * An error with a kind, trigger, code and status that it can turn into an ExternalError.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError

internal open class ExternalConvertibleError(
    val kind: ExternalErrorKind,
    val trigger: ExternalErrorTrigger,
    val code: Int?,
    val status: String?,
    message: String
) : YSError(message) {
    /**
     * Copies kind, code, status and message, but not trigger.
     */
    open fun convertToExternalError(): ExternalError {
        return ExternalError(
            kind,
            code,
            status,
            message
        );
    }
}
