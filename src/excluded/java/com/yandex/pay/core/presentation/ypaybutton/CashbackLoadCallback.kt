/*
 * Handles the result of a cashback load: on success it stores the amount in the shared cashback
 * state and reports it with whether it is above zero, and on failure it stores zero and reports
 * the error.
 */
package com.yandex.pay.core.presentation.ypaybutton

import metrica.MetricaEvent

internal class CashbackLoadCallback(
    private val facade: YandexPayButtonFacade,
) : (Result<Int>) -> Unit {
    override fun invoke(result: Result<Int>) {
        result.onSuccess { cashback ->
            facade.sdkComponent.cashbackState().setCashback(cashback)
            facade.metrica.report(
                MetricaEvent.Cashback.Loaded(cashback, cashback > 0),
            )
        }
        result.onFailure { throwable ->
            facade.sdkComponent.cashbackState().setCashback(0)
            facade.metrica.report(MetricaEvent.Cashback.Failed(throwable))
        }
    }
}
