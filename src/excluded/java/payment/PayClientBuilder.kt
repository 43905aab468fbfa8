/*
 * Assembles a PayClient from app resources: it reads URLs, a token, an API version, a force-CVV
 * flag, a key resource and a region id, and builds two network modules on one shared
 * CachedJobDispatcher. The diehard module adds only a service id interceptor, while the mobile API
 * module adds auth, version, force-CVV and service id interceptors. A missing resource or a
 * malformed URL string makes construction throw.
 */
package payment

import android.content.res.Resources

import executors.UiExecutor

import java.net.URL

import network.BackendEndpoint
import network.CachedJobDispatcher
import network.InterceptingEndpoint
import app.async.LogSink

import payapi.ApiVersionInterceptor
import payapi.AuthInterceptor
import checkout.ForceCvvInterceptor
import payapi.MobileApiService
import payapi.NetworkModule
import payapi.ServiceConfig
import payapi.ServiceIdInterceptor

import payclient.BindingsKeyLoader
import payclient.PayClient

import ru.dalmenix.search.R

class PayClientBuilder(
    service: String,
    serviceToken: String?,
    resources: Resources,
    logSink: LogSink,
) {
    val client: PayClient

    init {
        // The same resource token feeds both the mobile API AuthInterceptor and the PayClient.
        val token = resources.getString(R.string.yandexpay_diehard_prod_service_token)
        // One dispatcher serves as background executor for both endpoints, both modules and the
        // client.
        val cachedJobDispatcher = CachedJobDispatcher()

        val diehardBackendEndpoint = BackendEndpoint(
            baseUrl = URL(resources.getString(R.string.yandexpay_diehard_prod_url_string)),
            logSink = logSink,
            backgroundExecutor = cachedJobDispatcher
        )

        val diehardModule = NetworkModule(
            apiEntriesProvider = InterceptingEndpoint(
                diehardBackendEndpoint,
                listOf(
                    ServiceIdInterceptor(service)
                )
            ),
            backgroundExecutor = cachedJobDispatcher,
            uiExecutor = CallbackExecutor()
        )

        val mobileapiBackendEndpoint = BackendEndpoint(
            baseUrl = URL(resources.getString(R.string.yandexpay_mobileapi_prod_url_string)),
            logSink = logSink,
            backgroundExecutor = cachedJobDispatcher
        )

        // Read once here, so the interceptor gets a fixed value for the client's lifetime.
        val forceCvv: Boolean = resources.getBoolean(R.bool.yandexpay_mobileapi_force_cvv)

        val mobileApiModule = NetworkModule(
            apiEntriesProvider = InterceptingEndpoint(
                mobileapiBackendEndpoint,
                listOf(
                    AuthInterceptor(AuthKeyFactory(service, serviceToken), token),
                    ApiVersionInterceptor(resources.getString(R.string.yandexpay_mobileapi_version)),
                    ForceCvvInterceptor(forceCvv),
                    ServiceIdInterceptor(service)
                )
            ),
            backgroundExecutor = cachedJobDispatcher,
            uiExecutor = UiExecutor()
        )

        client = PayClient(
            ServiceConfig(service),
            token,
            cachedJobDispatcher,
            BindingsKeyLoader(R.raw.yandexpay_bindings_key_release, resources),
            MobileApiService(mobileApiModule),
            ApiHolder(diehardModule),
            resources.getInteger(R.integer.yandexpay_diehard_region_id)
        )
    }
}
