/*
 * Builds the payment flow's shared services from an application Context and a PayConfig:
 * preferences, a session holder, an analytics sink and a network configuration. Each service sits
 * in a Kotlin lazy behind a getter, so it is built on the first read and later reads return that
 * same object. The analytics sink and the network config both read sessionHolder, so they share
 * one SessionHolder.
 */
package payment.di

import android.content.Context
import android.content.SharedPreferences
import app.network.SessionHeaderInterceptor
import app.promise.HttpClientFactory
import app.promise.NetworkConfig
import app.resources.PayConfig
import app.storage.PrefsCache
import app.storage.Storage
import checkout.OAuthToken
import okhttp3.Interceptor
import pay.analytics.EventSink
import pay.analytics.MetricaEventSink
import pay.analytics.MetricaReporterFactory
import pay.analytics.SessionHolder

/**
 * Core component for the payment flow.
 */
class CoreComponent(private val applicationContext: Context, val config: PayConfig) {
    private val sharedPreferencesLazy = lazy { applicationContext.openPreferences() }
    private val sessionHolderLazy = lazy { SessionHolder(config.merchantDetails) }
    private val metricaLazy = lazy { createYPayMetrica() }
    private val networkConfigLazy = lazy { createNetworkConfig() }

    val sharedPreferences
        get() = sharedPreferencesLazy.value

    val context
        get() = applicationContext

    val sessionHolder
        get() = sessionHolderLazy.value

    val metrica
        get() = metricaLazy.value

    val networkConfig
        get() = networkConfigLazy.value

    /**
     * Built when the component is constructed. Reading sharedPreferences here therefore opens the
     * preferences at once. This only works because sharedPreferencesLazy is declared above this
     * line.
     */
    val userStorage: Storage<OAuthToken> = PrefsCache(sharedPreferences)

    private fun Context.openPreferences(): SharedPreferences =
        getSharedPreferences("ypay_preferences", Context.MODE_PRIVATE)

    /**
     * The analytics reporter comes from the shared MetricaReporterFactory with config.logging, and
     * the test-environment flag is fixed to false.
     */
    private fun createYPayMetrica(): EventSink = MetricaEventSink(
        context = applicationContext,
        testEnvironment = false,
        merchant = config.merchantDetails,
        reporter = MetricaReporterFactory.instance.createReporter(
            applicationContext, config.logging
        ),
        sessionHolder = sessionHolder
    )

    private fun createNetworkConfig(): NetworkConfig = NetworkConfig(
        config.logging,
        HttpClientFactory.create(false),
        createInterceptors(sessionHolder),
        null,
        null,
    )

    /**
     * The list has one entry, so every request made through this network config gets only the
     * session-header interceptor.
     */
    private fun createInterceptors(sessionHolder: SessionHolder): List<Interceptor> {
        return listOf(
            SessionHeaderInterceptor(sessionHolder)
        )
    }
}
