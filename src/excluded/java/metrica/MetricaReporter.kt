/*
 * Sends analytics events and error messages through an AppMetrica reporter, appending fixed
 * default parameters to each. The companion serves as both EventSink and ErrorLogger through the
 * shared instance, which must be assigned before report or log is called, or the lateinit access
 * throws.
 */
package metrica

import android.content.Context

import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.ReporterConfig
import io.appmetrica.analytics.AppMetrica

import events.AnalyticsEvent
import events.EventSink

import network.ErrorLogger

import payapi.AnalyticsParams

class MetricaReporter(context: Context) {
    private val reporter: IReporter
    private val defaultParams: Map<String, Any?>

    init {
        val config = ReporterConfig.newConfigBuilder("YOUR_METRICA_API_KEY")
            .build()
        AppMetrica.activateReporter(context, config)
        reporter = AppMetrica.getReporter(context, "YOUR_METRICA_API_KEY")
        defaultParams = AnalyticsParams.parameters + listOf(
            "is_debug" to false,
            "pay_version" to "0.2.2",
            "host_app" to context.applicationInfo.packageName
        )
    }

    companion object : EventSink, ErrorLogger {
        lateinit var instance: MetricaReporter

        override fun report(event: AnalyticsEvent) {
            // Default params are added last, so they override event params with equal keys: an
            // event's is_debug becomes false.
            instance.reporter.reportEvent(event.name, event.params + instance.defaultParams)
        }

        override fun log(message: String) {
            instance.reporter.reportEvent("generic_error", mapOf("message" to message) + instance.defaultParams)
        }
    }
}
