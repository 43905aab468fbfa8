/*
 * Implements SdkComponent by returning the config and token store it was built with and by
 * assembling an Sdk on demand from module-provided context, metrica and OAuth token storage, wired
 * into an AuthViewModel.
 */
package app.component

import android.app.Application
import config.SdkConfig
import di.SdkModule
import network.CookieStorage
import network.NetworkClient
import payment.ui.AuthViewModel
import sdk.Sdk
import store.TokenStore

class AppComponent(
    private val module: SdkModule,
    private val application: Application,
    private val tokenStore: TokenStore,
    private val config: SdkConfig
) : SdkComponent {

    override fun getConfig() = config

    override fun getTokenStore() = tokenStore

    override fun createSdk(): Sdk {
        val context = module.context
        val metrica = module.metrica
        val oAuthTokenStorage = module.oAuthTokenStorage
        // Every createSdk call constructs its own CookieStorage and NetworkClient, so separate Sdk
        // objects do not share these instances.
        val cookieStorage = CookieStorage(context)
        val networkClient = NetworkClient(context, cookieStorage)
        val authViewModel = AuthViewModel(
            application,
            tokenStore,
            config,
            metrica,
            networkClient,
            oAuthTokenStorage
        )
        return Sdk(authViewModel)
    }
}
