/*
 * Creates a checkout action for the given data and starts the XPlatApi checkout with that data's
 * request and params.
 */
package com.yandex.pay.core.actions

import checkout.CheckoutData
import com.yandex.pay.core.XPlatApi
import store.Dispatch

internal class Checkout private constructor(val data: CheckoutData) : Action {
    companion object {
        fun create(data: CheckoutData, api: XPlatApi, dispatch: Dispatch, errorProcessor: ((Throwable)->Unit)?): Checkout {
            // The callback runs when the call completes. Success dispatches CheckoutSuccess.
            // Failure goes to errorProcessor, and the error is dropped when errorProcessor is
            // null.
            api.checkout(data.request(), data.params()) {
                it.onSuccess { result ->
                    dispatch(CheckoutSuccess(result))
                }.onFailure { error ->
                    errorProcessor?.invoke(error)
                }
            }

            return Checkout(data)
        }
    }
}
