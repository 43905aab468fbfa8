/*
 * Holds the core component, application, store and router given by RootComponent.create and
 * exposes the latter two; createComponent bundles them with the core component's context,
 * preferences, metrica and user storage into one parameter object for PaymentComponentFactory.
 */
package app.di

import android.app.Application
import app.navigation.ScreenRouter
import app.payment.PaymentComponent
import app.payment.PaymentComponentFactory
import app.payment.PaymentComponentParams
import app.store.ActionStore
import payment.di.CoreComponent

class RootComponentImpl(
    val coreComponent: CoreComponent,
    val app: Application,
    private val store: ActionStore,
    private val router: ScreenRouter,
) : RootComponent {
    override fun getRouter(): ScreenRouter = router

    override fun getStore(): ActionStore = store
    /**
     * Each call builds a fresh params object, but the store and router inside it are the same
     * instances every time.
     */
    override fun createComponent(): PaymentComponent {
        val params = PaymentComponentParams(
            application = app,
            context = coreComponent.getContext(),
            preferences = coreComponent.getConfig().sharedPreferences,
            store = getStore(),
            router = getRouter(),
            metrica = coreComponent.getMetrica(),
            userStorage = coreComponent.getUserStorage()
        )
        return PaymentComponentFactory.create(params)
    }
}
