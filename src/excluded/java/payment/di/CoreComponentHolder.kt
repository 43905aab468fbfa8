/*
 * Keeps one process-wide CoreComponent. initialize builds it and stores it, and coreComponent
 * returns it or throws IllegalStateException if initialize has not run yet.
 */
package payment.di

import android.content.Context
import app.resources.PayConfig

/**
 * Holds the [CoreComponent] instance once the SDK is initialized.
 */
object CoreComponentHolder {
    @Volatile
    private var coreComponentInstance: CoreComponent? = null

    /**
     * Every call builds a new component and replaces the stored one. Components handed out earlier
     * are left as they are.
     */
    fun initialize(applicationContext: Context, config: PayConfig): CoreComponent {
        return CoreComponent(applicationContext, config).also {
            coreComponentInstance = it
        }
    }

    val coreComponent: CoreComponent
        get() = coreComponentInstance
            ?: throw IllegalStateException(
                "You need to initialize Y.Pay SDK. " +
                        "Call YandexPayLib.initialize() before using our SDK"
            )
}
