/*
 * Builds shared platform services from a context and settings: private shared preferences, an
 * events config, a metrica reporter and a network config. The events config is shared, because the
 * metrica reporter and the network interceptor both read it from eventsConfigLazy. Only
 * preferences is forced in init, so the preferences file is opened at construction, while the
 * other services are created on first access.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.async.NetworkConfig
import app.lazyinit.LazyFactory
import app.lazyinit.LazyValue
import app.network.SslContextCreator
import com.google.android.gms.internal.measurement.j7_2
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica
import metrica.EventsConfig
import metrica.MetricaReporter
import metrica.SessionEventReporter
import metrica.network.MetricaInterceptor
import payment.flow.AppSettings

class ProviderModule(private val context: Context, val settings: AppSettings) {
    private val sharedPreferencesLazy = LazyFactory.create {
        context.getSharedPreferences("ypay_preferences", Context.MODE_PRIVATE)
    }
    private val metricaLazy: LazyValue
    val eventsConfigLazy: LazyValue
    val networkConfigLazy: LazyValue
    val preferences: j7_2

    init {
        eventsConfigLazy = LazyFactory.create { EventsConfig(settings.sheetParams) }
        // The reporter is activated inside the lambda, so activation happens only on the first
        // getMetrica call and always before getReporter asks for the same key.
        metricaLazy = LazyFactory.create {
            val sheetParams = settings.sheetParams
            val config = ReporterConfig.newConfigBuilder("YOUR_METRICA_API_KEY").build()
            YandexMetrica.activateReporter(context, config)
            val reporter = YandexMetrica.getReporter(context, "YOUR_METRICA_API_KEY")
            val eventsConfig = eventsConfigLazy.value as EventsConfig
            SessionEventReporter(context, sheetParams, reporter, eventsConfig)
        }
        networkConfigLazy = LazyFactory.create {
            NetworkConfig(
                SslContextCreator(),
                listOf(
                    MetricaInterceptor(eventsConfigLazy.value as EventsConfig)
                )
            )
        }
        // Reading sharedPreferencesLazy here forces the preferences file open during construction.
        preferences = j7_2(sharedPreferencesLazy.value as SharedPreferences)
    }

    /**
     * The first call runs the metrica lambda; the cast fails if it produced something other than a
     * MetricaReporter.
     */
    fun getMetrica(): MetricaReporter {
        return metricaLazy.value as MetricaReporter
    }
}
