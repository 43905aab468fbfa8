/*
 * Builds the core dependencies from an application context and a CoreConfig: shared preferences, a
 * session holder keyed by the config's API key, a metrics client and a network configuration. Most
 * of them are lazy and are created on first read. The metrics client and the network interceptor
 * are handed the same sessionHolder instance, so they share session data. The store is built
 * during construction, which opens the preferences at that point.
 */
package com.yandex.pay.core.di

import android.content.Context
import android.content.SharedPreferences
import com.yandex.pay.core.CoreConfig
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.NetworkUtils
import ja.AppState
import okhttp3.Interceptor
import pa.MetricaProvider
import pa.SessionHolder
import pa.YPayMetrica
import pa.YPayMetricaImpl
import ta.SessionInterceptor
import wa.PreferencesStateStore
import wa.StateStore

internal class CoreComponent(
    applicationContext: Context,
    val config: CoreConfig,
) {
    val context: Context = applicationContext

    val prefs: SharedPreferences by lazy {
        openPreferences(context)
    }

    /**
     * One holder per component, created from the API key and passed to both createYPayMetrica and
     * createInterceptors.
     */
    val sessionHolder: SessionHolder by lazy {
        SessionHolder(config.apiKey)
    }

    val metrica: YPayMetrica by lazy {
        createYPayMetrica()
    }

    val networkConfig: NetworkConfig by lazy {
        createNetworkConfig()
    }

    // Created eagerly once the lazy properties above are set up
    val store: StateStore<AppState> = PreferencesStateStore(prefs)

    /**
     * Debug logging on the HTTP client is turned off, and the last two constructor arguments are
     * passed as null.
     */
    private fun createNetworkConfig(): NetworkConfig {
        return NetworkConfig(
            config.environment,
            NetworkUtils.createClient(debugging = false),
            createInterceptors(sessionHolder),
            null,
            null,
        )
    }

    private fun createYPayMetrica(): YPayMetrica {
        return YPayMetricaImpl(
            context = context,
            logging = false,
            apiKey = config.apiKey,
            appMetricaProxy = MetricaProvider.provide(context, config.environment),
            sessionHolder = sessionHolder,
        )
    }

    private fun openPreferences(
        context: Context,
    ): SharedPreferences {
        // MODE_PRIVATE limits the preferences file to this app.
        return context.getSharedPreferences("ypay_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The session interceptor is the only interceptor in the list.
     */
    private fun createInterceptors(
        sessionProvider: SessionHolder
    ): List<Interceptor> = listOf(SessionInterceptor(sessionProvider))

}
