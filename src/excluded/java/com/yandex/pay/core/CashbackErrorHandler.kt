/*
 * Error callback for a completion that expects a String result: the YSError becomes a throwable
 * and the failure is posted through the API's resultsRunner.
 */
package com.yandex.pay.core

import com.yandex.xplat.common.YSError
import util.ErrorUtils

internal class CashbackErrorHandler(
    private val api: XPlatApi,
    private val completion: (Result<String>) -> Unit,
) : (YSError) -> Unit {

    override fun invoke(error: YSError) {
        api.resultsRunner.execute {
            completion(Result.failure(ErrorUtils.toThrowable(error)))
        }
    }

}
