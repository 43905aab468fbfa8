/*
 * Success callback that passes the response's isReadyToPay flag to the completion as success,
 * posted through the API's resultsRunner rather than called directly.
 */
package com.yandex.pay.core

import com.yandex.xplat.yandex.pay.IsReadyToPayResponse

internal class ReadyToPayResponseHandler(
    private val api: XPlatApi,
    private val completion: (Result<Boolean>) -> Unit,
) : (IsReadyToPayResponse) -> Unit {

    override fun invoke(response: IsReadyToPayResponse) {
        api.resultsRunner.execute {
            completion(Result.success(response.isReadyToPay))
        }
    }

}
