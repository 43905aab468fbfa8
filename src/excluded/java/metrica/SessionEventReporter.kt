/*
 * Reports pay events to an AppMetrica reporter, merging the session id, merchant fields, fixed
 * common fields, the event's own params and its description into one parameter map.
 */
package metrica

import android.content.Context

import io.appmetrica.analytics.IReporter

import paymodel.MerchantInfo

/**
 * Репортер отправляет событие с параметрами сессии и мерчанта
 */

internal class SessionEventReporter(
    context: Context,
    merchant: MerchantInfo,
    private val reporter: IReporter,
    private val sessionHolder: EventsConfig,
) : EventReporter {

    private val commonParams = mapOf(
        "is_debug" to false.toString(),
        "pay_version" to "0.2.2",
        "host_app" to context.applicationInfo.packageName,
    )

    private val merchantParams = mapOf(
        "merchant_id" to merchant.id,
        "merchant_name" to merchant.name,
        "merchant_url" to merchant.url,
    )

    override fun logEvent(event: PayEvent) {
        reporter.reportEvent(
            event.name,
            mapOf("session_id" to sessionHolder.sessionId) + merchantParams + commonParams + event.params +
                    mapOf("description" to event.description)
        )
    }
}
