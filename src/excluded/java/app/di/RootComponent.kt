/*
 * Builds the root dependency graph: create wires one reporter into a screen router, asks the SDK's
 * components holder for a store bound to that router, and hands all four to RootComponentImpl,
 * which later builds payment components from them.
 */
package app.di

import android.app.Application
import app.navigation.ScreenRouter
import app.payment.PaymentComponent
import app.resources.PaySdk
import app.store.ActionStore
import payment.di.CoreComponent
import validation.Reporter

interface RootComponent {
    companion object Factory {
        fun create(coreComponent: CoreComponent, application: Application): RootComponent {
            val reporter = Reporter()
            val router = ScreenRouter(reporter)
            val store = PaySdk.sdk.componentsHolder.provideStore(router)
            return RootComponentImpl(
                coreComponent = coreComponent,
                app = application,
                store = store,
                router = router
            )
        }
    }

    fun getRouter(): ScreenRouter

    fun getStore(): ActionStore

    fun createComponent(): PaymentComponent
}
