/*
 * Converts a network response into a promised ButtonCashbackResponse through the API's shared
 * response processor.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Promise

/**
 * Because it implements a function type, an instance can be passed directly wherever a response
 * callback is expected.
 */
internal class ButtonCashbackHandler(private val api: YandexPayApi) : (NetworkResponse) -> Promise<ButtonCashbackResponse> {
    override fun invoke(response: NetworkResponse): Promise<ButtonCashbackResponse> {
        return api.responseProcessor.handleResponse("ButtonCashback", response) {
            ButtonCashbackResponse.fromJsonItem(it)
        }
    }
}
