/*
 * Handles a Result<Boolean> from a ready-to-pay check. On failure, it reports a ReadyToPayFailure
 * metrica event and converts the exception with YandexPayLibException.from.
 */
package com.yandex.pay.core

import com.yandex.pay.core.utils.YandexPayLibException
import metrica.MetricaEvent

internal class ReadyToPayCallback(
    private val completion: CompletionCallback<Boolean, YandexPayLibException>,
    private val payApp: PayApp
) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        result.onSuccess {
            throw NullPointerException()
        }.onFailure { exception ->
            payApp.component().metrica()
                .report(MetricaEvent.ReadyToPayFailure)
            YandexPayLibException.from(exception)
            throw NullPointerException()
        }
    }
}
