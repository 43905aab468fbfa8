/*
 * Forwards events and log messages from the Analytics framework to a Metrica reporter. The
 * companion object registers itself as that framework's Reporter and Logger. Each callback reaches
 * the singleton tracker, which merges the global parameters into the event before reporting.
 * initialize must run before any callback, because instance is lateinit and reading it earlier
 * throws.
 */
package pay.analytics

import android.content.Context
import app.payment.Analytics
import app.payment.ConfigKeys
import app.payment.LogLevels
import app.promise.Log
import app.promise.Logger
import bridarel.EventRecord
import bridarel.BridarelConfig
import bridarel.Reporter

/**
 * Отправляет сообщения в Метрику.
 */
class AnalyticsTracker(
    context: Context,
    debugMode: Boolean,
    enableLogging: Boolean
) {

    private val reporter = MetricaReporterFactory.createReporter(context, enableLogging)
    private val globalParams = Analytics.config.defaultParams + listOf(
        ConfigKeys.isDebugKey to debugMode,
        ConfigKeys.payVersionKey to "0.2.2",
        ConfigKeys.hostAppKey to context.applicationInfo.packageName
    )

    private fun sendEvent(eventName: String, eventParams: Map<String, Any>) {
        // Global parameters go on the right, so they override event attributes that share a key.
        reporter.reportEvent(eventName, eventParams + globalParams)
    }

    /** Объект для подписки на фреймворка [Analytics] */
    companion object TrackerListener : Reporter, Logger {

        private lateinit var instance: AnalyticsTracker

        override fun report(event: EventRecord) {
            sendWithParams(event.name, event.attributes)
        }

        override fun log(message: String) {
            // A log line is reported as an event named by the error tag, with the text under the
            // message key.
            sendWithMessage(LogLevels.errorTag, message)
        }

        private fun sendWithParams(eventName: String, eventParams: Map<String, Any>) {
            instance.sendEvent(eventName, eventParams)
        }

        private fun sendWithMessage(eventName: String, message: String) {
            sendWithParams(eventName, mutableMapOf(ConfigKeys.messageKey to message))
        }

        /** Инициализирует трекер, обновляет сингтон, настраивает фреймворк [Analytics] */
        fun initialize(context: Context, isDebug: Boolean, enableLogging: Boolean) {
            // The instance is assigned before the tracker is registered, so callbacks never see it
            // unset.
            instance = AnalyticsTracker(context, isDebug, enableLogging)
            Analytics.config.activate()
            BridarelConfig.setReporter(this)
            Log.setLogger(this)
        }
    }
}
