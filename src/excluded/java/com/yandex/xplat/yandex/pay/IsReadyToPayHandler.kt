/*
 * Converts a network response into a promised IsReadyToPayResponse, reusing the response processor
 * held by the given API.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Promise

internal class IsReadyToPayHandler(private val api: YandexPayApi) : (NetworkResponse) -> Promise<IsReadyToPayResponse> {
    override fun invoke(response: NetworkResponse): Promise<IsReadyToPayResponse> {
        // The lambda builds the typed result from the item that handleResponse passes to it.
        return api.responseProcessor.handleResponse("IsReadyToPay", response) {
            IsReadyToPayResponse.fromJsonItem(it)
        }
    }
}
