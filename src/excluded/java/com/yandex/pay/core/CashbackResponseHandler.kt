/*
 * Success callback that passes the response's cashback string to the completion as success, posted
 * through the API's resultsRunner rather than called directly.
 */
package com.yandex.pay.core

import com.yandex.xplat.yandex.pay.ButtonCashbackResponse

internal class CashbackResponseHandler(
    private val api: XPlatApi,
    private val completion: (Result<String>) -> Unit,
) : (ButtonCashbackResponse) -> Unit {

    override fun invoke(response: ButtonCashbackResponse) {
        api.resultsRunner.execute {
            completion(Result.success(response.cashback))
        }
    }

}
