/*
 * Builds a Metrica reporter config from the fixed API key, optionally with library logging,
 * activates it for the context and returns the reporter under that key.
 */
package pay.analytics

import android.content.Context
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica

/** Обертка для фабрики отправки сообщений в аналитику. */
internal object MetricaReporterFactory {

    private const val YaMetricaApiKey = "YOUR_METRICA_API_KEY"

    /** Создает отчетник сообщений в аналитику */
    fun createReporter(context: Context, enableLogging: Boolean) : IReporter {
        val configBuilder = ReporterConfig.newConfigBuilder(YaMetricaApiKey)
        if (enableLogging) configBuilder.withLogs()

        val config = configBuilder.build()
        // Activation precedes the lookup, so the reporter fetched under the same key uses this
        // config.
        YandexMetrica.activateReporter(context, config)

        val reporter = YandexMetrica.getReporter(context, YaMetricaApiKey)

        return reporter
    }
}
