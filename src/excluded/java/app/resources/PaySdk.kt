/*
 * Holds the process-wide payment SDK object, created once by initialize and fetched afterwards
 * with requireInstance. Initialization starts analytics and builds the core component. It then
 * wires a state repository, card changer, preference reader, writer and cache, avatar storage and
 * reporter into one dependency holder, and finally posts the stored last-used card. initialize
 * must run before requireInstance, and later initialize calls are ignored even with a different
 * config.
 */
package app.resources

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.storage.CardChanger
import app.storage.PrefsCache
import app.storage.PrefsReader
import app.storage.PrefsWriter
import app.storage.StateRepository
import checkout.LastUsedCard
import pay.analytics.AnalyticsTracker
import payment.di.CoreComponent
import payment.di.CoreComponentHolder
import payment.di.PaymentDependencies
import profile.avatar.AvatarStorage
import validation.Reporter
import java.util.concurrent.Executors

internal class PaySdk private constructor() {

    /**
     * Handed to StateRepository as its internal state and seeded at the end of initialize; readers
     * go through distinctState.
     */
    private val state = MutableLiveData<LastUsedCard?>()

    /**
     * Drops consecutive equal values, so observers are not notified again when the same last-used
     * card is posted; equality comes from LastUsedCard.
     */
    internal val distinctState: LiveData<LastUsedCard?> = state.distinctUntilChanged()

    val icon = MutableLiveData<Drawable>()

    val badge = MutableLiveData<Int>()

    internal lateinit var coreComponent: CoreComponent

    internal lateinit var componentsHolder: PaymentDependencies

    companion object {

        /**
         * Volatile so the unlocked null check in initialize and the read in requireInstance see a
         * fully assigned reference.
         */
        @Volatile
        private var instance: PaySdk? = null

        /**
         * Returns true in every case; the annotation tells lint that a true result implies API
         * level 23 or above.
         */
        @SuppressLint("ObsoleteSdkInt")
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
        fun isSupported(): Boolean {
            return true
        }

        fun initialize(context: Context, config: PayConfig) {
            if (!isSupported()) {
                throw IllegalStateException(
                    "Yandex.Pay is unsupported on the platform. Use isSupported to check in advance."
                )
            }
            // The outer check skips the lock once an instance exists, and the inner check stops
            // two racing threads from both building one.
            if (instance == null) {
                synchronized(PaySdk::class) {
                    if (instance == null) {
                        AnalyticsTracker.initialize(
                            context.applicationContext,
                            false,
                            config.logging
                        )
                        // Published only once fully set up, so other threads never see a partial instance.
                        val sdk = PaySdk()
                        // Must come first, since the preference reader, writer and cache below all
                        // take its sharedPreferences.
                        sdk.coreComponent = CoreComponentHolder.initialize(
                            context = context.applicationContext,
                            config = config
                        )
                        val stateRepository = StateRepository(
                            internalState = sdk.state,
                            preferencesReader = PrefsReader(sdk.coreComponent.sharedPreferences)
                        )
                        sdk.componentsHolder = PaymentDependencies(
                            stateRepository = stateRepository,
                            cardChanger = CardChanger(stateRepository),
                            coreComponent = sdk.coreComponent,
                            context = context.applicationContext,
                            preferencesWriter = PrefsWriter(sdk.coreComponent.sharedPreferences),
                            avatarStorage = AvatarStorage(
                                context = context,
                                executor = Executors.newSingleThreadExecutor()
                            ),
                            config = config,
                            prefsCache = PrefsCache(sdk.coreComponent.sharedPreferences),
                            reporter = Reporter()
                        )
                        // postValue delivers on the main thread later, so observers may receive
                        // the stored card after initialize returns.
                        sdk.state.postValue(stateRepository.currentState())
                        instance = sdk
                    }
                }
            }
        }

        /**
         * Throws IllegalStateException through error until initialize has completed.
         */
        fun requireInstance(): PaySdk {
            return instance ?: error("Yandex Pay must be initialized before use.")
        }
    }
}
